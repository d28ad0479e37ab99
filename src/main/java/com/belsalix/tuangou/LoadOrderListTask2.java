/*
 * Background task that loads the user's orders for PayForOrderActivity through OrderService and
 * shows only those with status "0". Before the request it writes the resolved user id and session
 * key back into the activity, so later code on the activity uses the same identity. On the main
 * thread it ends the list refresh and the loading state. It then shows the filtered orders, a
 * reload hint, or a login-expired toast.
 */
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
  /**
   * OrderService writes an error message here when the request fails; that text becomes the reload
   * hint.
   */
  StringBuffer errorBuffer;

  LoadOrderListTask2(PayForOrderActivity activity)
  {
    this.activity = activity;
    this.orderClient = new OrderService(activity.context);
    this.errorBuffer = new StringBuffer();
  }

  protected final Object doInBackground(Object[] params)
  {
    LogUtil.info("PayForOrderActivity", "Loading the ordertask");
    PostSearchOrder searchOrder = new PostSearchOrder();
    // params[0] is a Boolean that tells the service whether a cached result may be used.
    // ReloadOrderCallback and ReloadOrderClickListener both pass false.
    boolean useCache = ((Boolean)params[0]).booleanValue();
    this.activity.userId = this.activity.getCommonPreferences().getString("userId", "");
    this.activity.sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
    // Unless both a user id and a session key are stored, the equipment id becomes the user id and
    // the session key is emptied.
    if ((this.activity.userId == null) || ("".equals(this.activity.userId)) || (this.activity.sessionKey == null) || ("".equals(this.activity.sessionKey)))
    {
      this.activity.userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
      this.activity.sessionKey = "";
    }
    searchOrder.setUserId(this.activity.userId);
    searchOrder.setSessionKey(this.activity.sessionKey);
    // The request leaves the order id null and sets page "-1", order type "0" and an empty unique
    // key. LoadPaySuccessOrderTask builds the same request but with a specific order id.
    searchOrder.setOrderID(null);
    searchOrder.setPage("-1");
    searchOrder.setOrderType("0");
    searchOrder.setUniqueKey("");
    return this.orderClient.getOrder(this.activity.userId, searchOrder, useCache, this.errorBuffer);
  }

  protected final void onPostExecute(Object result)
  {
    MyOrder myOrder = (MyOrder)result;
    // The refresh and loading indicators are cleared before any branch, so they stop on every
    // outcome.
    this.activity.listView.refreshComplete();
    this.activity.hideLoading();
    // With no response or no order list, the reload hint is shown, using the error buffer's text
    // when it has any.
    if ((myOrder == null) || (myOrder.getOrderList() == null))
    {
      this.activity.showReloadHint("");
      String hint;
      if ((this.errorBuffer != null) && (this.errorBuffer.length() > 0))
        hint = new StringBuilder(String.valueOf(this.errorBuffer.toString())).append("").toString();
      else
        hint = "";
      this.activity.showReloadHint(hint);
      return;
    }
    // A response flagged loginerr skips the list handling and falls through to the login-expired
    // branch.
    if ((myOrder == null) || (!myOrder.isLoginerr()))
    {
      List<OrderList> unpaidOrders = new ArrayList<>();
      Iterator iterator = myOrder.getOrderList().iterator();
      while (iterator.hasNext())
      {
        OrderList order = (OrderList)iterator.next();
        // Only orders with status "0" are kept; null entries and every other status are dropped.
        if ((order != null) && ("0".equals(order.getOrderStatus())))
          unpaidOrders.add(order);
      }
      // If no order passes the filter, the reload hint is shown instead of an empty list.
      if (unpaidOrders.size() <= 0)
      {
        this.activity.showReloadHint("");
        return;
      }
      this.activity.showOrders(unpaidOrders);
      return;
    }
    Toast.makeText(this.activity.context, "登录过期,请注销之后重新登录", Toast.LENGTH_SHORT).show();
    // The toast is always shown, but LoginActivity opens only when the app holds message JSON. The
    // "fromtologin" preference is set to an empty string before LoginActivity starts.
    if ((this.activity.getApp() != null) && (this.activity.getApp().getMsgJson() != null))
    {
      Intent intent = new Intent(this.activity.context, LoginActivity.class);
      new PreferenceHelper(this.activity.context).putString("fromtologin", "");
      this.activity.startActivity(intent);
    }
  }
}
