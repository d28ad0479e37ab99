package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.service.OrderService;

final class LoadPaySuccessOrderTask extends AsyncTask
{
  final PaySuccessActivity activity;
  StringBuffer errorBuffer = new StringBuffer();

  LoadPaySuccessOrderTask(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    OrderService localOrderService = new OrderService(this.activity);
    PostSearchOrder localPostSearchOrder = new PostSearchOrder();
    if ((this.activity.userId == null) || ("".equals(this.activity.userId)) || (this.activity.sessionKey == null) || ("".equals(this.activity.sessionKey)))
    {
      PaySuccessActivity localPaySuccessActivity1 = this.activity;
      String str1 = this.activity.getCommonPreferences().getString("equipment_Id", "");
      localPaySuccessActivity1.userId = str1;
      this.activity.sessionKey = "";
    }
    localPostSearchOrder.setUserId(this.activity.userId);
    localPostSearchOrder.setSessionKey(this.activity.sessionKey);
    localPostSearchOrder.setOrderID(this.activity.orderId);
    localPostSearchOrder.setPage("-1");
    localPostSearchOrder.setOrderType("0");
    PaySuccessActivity localPaySuccessActivity2 = this.activity;
    String str3;
    if (this.activity.uniqueKey == null)
      str3 = "";
    else
      str3 = this.activity.uniqueKey;
    localPaySuccessActivity2.uniqueKey = str3;
    String str2 = this.activity.uniqueKey;
    localPostSearchOrder.setUniqueKey(str2);
    String str4 = this.activity.userId;
    StringBuffer localStringBuffer = this.errorBuffer;
    return localOrderService.getOrder(str4, localPostSearchOrder, false, localStringBuffer);
  }

  protected final void onPostExecute(Object paramObject)
  {
    MyOrder localMyOrder = (MyOrder)paramObject;
    if (this.activity.isFinishing())
      return;
    this.activity.findViewById(R.id.paysuccess_pb).setVisibility(View.GONE);
    if ((localMyOrder != null) && (localMyOrder.getOrderList() != null))
    {
      OrderList localOrderList = (OrderList)localMyOrder.getOrderList().get(0);
      this.activity.showVoucherInformation(localOrderList);
      super.onPostExecute(paramObject);
      return;
    }
    String str;
    if ((this.errorBuffer != null) && (this.errorBuffer.length() > 0))
      str = this.errorBuffer.toString();
    else
      str = "";
    Toast.makeText(this.activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    this.activity.scheduleRefresh();
  }
}
