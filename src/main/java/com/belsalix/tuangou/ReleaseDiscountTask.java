/*
 * Background task that calls OrderService.payOrder for the stored my_orderId, passing the discount
 * id of PayActivity's preferential. On the main thread it hides the loading view and rebuilds the
 * payment data through initData2. A null or empty response clears the preferential and shows a
 * long failure toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

final class ReleaseDiscountTask extends AsyncTask
{
  final PayActivity activity;

  ReleaseDiscountTask(PayActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    com.belsalix.tuangou.server.service.OrderService orderService = new com.belsalix.tuangou.server.service.OrderService(this.activity);
    String orderId = this.activity.getCommonPreferences().getString("my_orderId", null);
    Object result;
    // With no preferential the server is not called, and the null result is handled as a failure.
    if (this.activity.preferential == null)
    {
      result = null;
    }
    else
    {
      String discountId = this.activity.preferential.getDiscountID();
      String userId = this.activity.getCommonPreferences().getString("userId", "");
      String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
      String phone = this.activity.getCommonPreferences().getString("phone", null);
      // The stored order id is emptied before the call, which is why it was read into a local
      // variable first.
      this.activity.getCommonPreferences().edit().putString("my_orderId", "").commit();
      result = orderService.payOrder(orderId, discountId, userId, sessionKey, phone);
    }
    return result;
  }

  protected final void onPostExecute(Object result)
  {
    String response = (String)result;
    this.activity.hideLoading();
    if ((response == null) || ("".equals(response)))
    {
      this.activity.preferential = null;
      Toast.makeText(this.activity.self, "活动资格释放失败,请15分钟后再试", Toast.LENGTH_LONG).show();
    }
    // The pay-way section is hidden and the data rebuilt on both success and failure.
    this.activity.findViewById(R.id.include_payway).setVisibility(View.GONE);
    this.activity.initData2();
    super.onPostExecute(result);
  }
}
