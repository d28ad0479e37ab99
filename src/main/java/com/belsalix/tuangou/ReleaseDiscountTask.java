package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

final class ReleaseDiscountTask extends AsyncTask
{
  final PayActivity activity;

  ReleaseDiscountTask(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    com.belsalix.tuangou.server.service.OrderService localOrderService = new com.belsalix.tuangou.server.service.OrderService(this.activity);
    String str = this.activity.getCommonPreferences().getString("my_orderId", null);
    Object localObject;
    if (this.activity.preferential == null)
    {
      localObject = null;
    }
    else
    {
      String str1 = this.activity.preferential.getDiscountID();
      String str2 = this.activity.getCommonPreferences().getString("userId", "");
      String str3 = this.activity.getCommonPreferences().getString("sessionKey", "");
      String str4 = this.activity.getCommonPreferences().getString("phone", null);
      this.activity.getCommonPreferences().edit().putString("my_orderId", "").commit();
      localObject = localOrderService.payOrder(str, str1, str2, str3, str4);
    }
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    this.activity.hideLoading();
    if ((str == null) || ("".equals(str)))
    {
      this.activity.preferential = null;
      Toast.makeText(this.activity.self, "活动资格释放失败,请15分钟后再试", 1).show();
    }
    this.activity.findViewById(R.id.include_payway).setVisibility(8);
    this.activity.initData2();
    super.onPostExecute(paramObject);
  }
}
