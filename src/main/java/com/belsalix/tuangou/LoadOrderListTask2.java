package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LoadOrderListTask2 extends AsyncTask
{
  final PayForOrderActivity activity;
  OrderService orderClient;
  StringBuffer errorBuffer;

  LoadOrderListTask2(PayForOrderActivity paramPayForOrderActivity)
  {
    this.activity = paramPayForOrderActivity;
    this.orderClient = new OrderService(paramPayForOrderActivity.context);
    this.errorBuffer = new StringBuffer();
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = (Object[])paramArrayOfObject;
    LogUtil.info("PayForOrderActivity", "Loading the ordertask");
    PostSearchOrder localPostSearchOrder = new PostSearchOrder();
    boolean bool = ((Boolean)arrayOfObject[0]).booleanValue();
    PayForOrderActivity localPayForOrderActivity1 = this.activity;
    String str1 = this.activity.getCommonPreferences().getString("userId", "");
    localPayForOrderActivity1.userId = str1;
    PayForOrderActivity localPayForOrderActivity2 = this.activity;
    String str2 = this.activity.getCommonPreferences().getString("sessionKey", "");
    localPayForOrderActivity2.sessionKey = str2;
    if ((this.activity.userId == null) || ("".equals(this.activity.userId)) || (this.activity.sessionKey == null) || ("".equals(this.activity.sessionKey)))
    {
      PayForOrderActivity localPayForOrderActivity3 = this.activity;
      String str3 = this.activity.getCommonPreferences().getString("equipment_Id", "");
      localPayForOrderActivity3.userId = str3;
      this.activity.sessionKey = "";
    }
    localPostSearchOrder.setUserId(this.activity.userId);
    localPostSearchOrder.setSessionKey(this.activity.sessionKey);
    localPostSearchOrder.setOrderID(null);
    localPostSearchOrder.setPage("-1");
    localPostSearchOrder.setOrderType("0");
    localPostSearchOrder.setUniqueKey("");
    OrderService localOrderService = this.orderClient;
    String str4 = this.activity.userId;
    StringBuffer localStringBuffer = this.errorBuffer;
    return localOrderService.getOrder(str4, localPostSearchOrder, bool, localStringBuffer);
  }

  protected final void onPostExecute(Object paramObject)
  {
    MyOrder localMyOrder1 = (MyOrder)paramObject;
    this.activity.listView.refreshComplete();
    this.activity.hideLoading();
    if ((localMyOrder1 == null) || (localMyOrder1.getOrderList() == null))
    {
      this.activity.showReloadHint("");
      String str;
      if ((this.errorBuffer != null) && (this.errorBuffer.length() > 0))
        str = new StringBuilder(String.valueOf(this.errorBuffer.toString())).append("").toString();
      else
        str = "";
      this.activity.showReloadHint(str);
      return;
    }
    if ((localMyOrder1 == null) || (!localMyOrder1.isLoginerr()))
    {
      List<OrderList> localArrayList = new ArrayList<>();
      Iterator localIterator = localMyOrder1.getOrderList().iterator();
      while (localIterator.hasNext())
      {
        OrderList localOrderList = (OrderList)localIterator.next();
        if ((localOrderList != null) && ("0".equals(localOrderList.getOrderStatus())))
          localArrayList.add(localOrderList);
      }
      if (localArrayList.size() <= 0)
      {
        this.activity.showReloadHint("");
        return;
      }
      this.activity.showOrders(localArrayList);
      return;
    }
    Toast.makeText(this.activity.context, "登录过期,请注销之后重新登录", Toast.LENGTH_SHORT).show();
    if ((this.activity.getApp() != null) && (this.activity.getApp().getMsgJson() != null))
    {
      Intent localIntent = new Intent(this.activity.context, LoginActivity.class);
      new PreferenceHelper(this.activity.context).putString("fromtologin", "");
      this.activity.startActivity(localIntent);
    }
  }
}
