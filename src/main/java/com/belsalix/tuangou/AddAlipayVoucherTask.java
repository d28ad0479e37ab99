package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

final class AddAlipayVoucherTask extends AsyncTask
{
  final PaySuccessActivity activity;

  AddAlipayVoucherTask(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    com.belsalix.tuangou.server.service.OrderService localOrderService = new com.belsalix.tuangou.server.service.OrderService(this.activity);
    String str1 = this.activity.getCommonPreferences().getString("alipay_user_id", null);
    String str2 = this.activity.getCommonPreferences().getString("addFlag_CardVoucher", "1");
    Object localObject;
    if ((str1 != null) && (!"".equals(str1)))
    {
      String str4 = this.activity.orderId;
      String str5 = this.activity.sessionKey;
      localObject = Boolean.valueOf(localOrderService.bindCardVoucher(this.activity.userId, str4, str5, str1, str2));
    }
    else
    {
      localObject = Boolean.valueOf(false);
    }
    return localObject;
  }

  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
    {
      Toast.makeText(this.activity, "添加到支付宝卡券成功", Toast.LENGTH_SHORT).show();
      this.activity.onCardVoucherAdded();
    }
    super.onPostExecute(paramObject);
  }
}
