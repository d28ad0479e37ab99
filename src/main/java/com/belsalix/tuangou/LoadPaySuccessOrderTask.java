/*
 * Background task that queries one order, the activity's orderId, through OrderService and shows
 * its voucher details in PaySuccessActivity. It reads, and may rewrite, the activity's userId,
 * sessionKey and uniqueKey fields. When no order comes back it shows the error text and calls the
 * activity's scheduleRefresh.
 */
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

  LoadPaySuccessOrderTask(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    OrderService orderService = new OrderService(this.activity);
    PostSearchOrder searchOrder = new PostSearchOrder();
    // Unlike LoadOrderListTask2, this task takes the identity from the activity's fields, not from
    // preferences. If either value is missing, the equipment id becomes the user id and the
    // session key is emptied.
    if ((this.activity.userId == null) || ("".equals(this.activity.userId)) || (this.activity.sessionKey == null) || ("".equals(this.activity.sessionKey)))
    {
      this.activity.userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
      this.activity.sessionKey = "";
    }
    searchOrder.setUserId(this.activity.userId);
    searchOrder.setSessionKey(this.activity.sessionKey);
    searchOrder.setOrderID(this.activity.orderId);
    searchOrder.setPage("-1");
    searchOrder.setOrderType("0");
    String uniqueKey;
    // A null unique key becomes an empty string and is written back to the activity, so later runs
    // send the same value.
    if (this.activity.uniqueKey == null)
      uniqueKey = "";
    else
      uniqueKey = this.activity.uniqueKey;
    this.activity.uniqueKey = uniqueKey;
    searchOrder.setUniqueKey(this.activity.uniqueKey);
    // The third argument, named useCache in LoadOrderListTask2, is false here.
    return orderService.getOrder(this.activity.userId, searchOrder, false, this.errorBuffer);
  }

  protected final void onPostExecute(Object result)
  {
    MyOrder myOrder = (MyOrder)result;
    // Once the activity is finishing nothing is updated, and no further refresh is scheduled.
    if (this.activity.isFinishing())
      return;
    this.activity.findViewById(R.id.paysuccess_pb).setVisibility(View.GONE);
    // Only the first order of a non-empty list is shown.
    if ((myOrder != null) && (myOrder.getOrderList() != null) && !myOrder.getOrderList().isEmpty())
    {
      OrderList order = myOrder.getOrderList().get(0);
      this.activity.showVoucherInformation(order);
      super.onPostExecute(result);
      return;
    }
    // The failure toast shows the error buffer's message, or an empty string when the buffer is
    // empty.
    String message;
    if ((this.errorBuffer != null) && (this.errorBuffer.length() > 0))
      message = this.errorBuffer.toString();
    else
      message = "";
    Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    this.activity.scheduleRefresh();
  }
}
