/*
 * Background task that binds PaySuccessActivity's order to a card voucher through OrderService,
 * using the stored alipay user id, the activity's order id, session key and user id, and the add
 * flag. It returns a Boolean. On true the main thread shows a success toast and calls the
 * activity's onCardVoucherAdded; on false nothing is shown.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

final class AddAlipayVoucherTask extends AsyncTask
{
  final PaySuccessActivity activity;

  AddAlipayVoucherTask(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    com.belsalix.tuangou.server.service.OrderService orderService = new com.belsalix.tuangou.server.service.OrderService(this.activity);
    String alipayUserId = this.activity.getCommonPreferences().getString("alipay_user_id", null);
    String addFlag = this.activity.getCommonPreferences().getString("addFlag_CardVoucher", "1");
    Object result;
    // A missing or empty alipay user id skips the server call and reports false.
    if ((alipayUserId != null) && (!"".equals(alipayUserId)))
    {
      String orderId = this.activity.orderId;
      String sessionKey = this.activity.sessionKey;
      result = Boolean.valueOf(orderService.bindCardVoucher(this.activity.userId, orderId, sessionKey, alipayUserId, addFlag));
    }
    else
    {
      result = Boolean.valueOf(false);
    }
    return result;
  }

  protected final void onPostExecute(Object result)
  {
    // The cast relies on doInBackground returning a Boolean, which both of its branches do.
    if (((Boolean)result).booleanValue())
    {
      Toast.makeText(this.activity, "添加到支付宝卡券成功", Toast.LENGTH_SHORT).show();
      this.activity.onCardVoucherAdded();
    }
    super.onPostExecute(result);
  }
}
