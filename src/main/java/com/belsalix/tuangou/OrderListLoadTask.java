/*
 * Fetches the user's orders in the background and opens MyTicketsActivity with the result, or
 * shows a toast on failure. The single execute argument is a Boolean handed to
 * OrderService.getOrder as its cache flag. errorMessage is passed to the service too and, if it
 * holds text afterwards, becomes the failure toast.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.LogUtil;

final class OrderListLoadTask extends AsyncTask {
    final CinemaOrderHelper owner;
    OrderService orderService;
    StringBuffer errorMessage;

    OrderListLoadTask(CinemaOrderHelper cinemaorderhelper) {
        owner = cinemaorderhelper;
        orderService = new OrderService(cinemaorderhelper.context);
        errorMessage = new StringBuffer();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LogUtil.info("app_ToAppPage", "Loading the ordertask");
        PostSearchOrder order = new PostSearchOrder();
        // A null argument throws NullPointerException on unboxing.
        boolean useCache = ((Boolean) params[0]).booleanValue();
        String sessionKey = owner.prefs.getString("sessionKey", "");
        String userId = owner.prefs.getString("userId", "");
        // 未登录时使用设备号查询
        if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
            userId = owner.prefs.getString("equipment_Id", "");
            sessionKey = "";
        }
        order.setUserId(userId);
        order.setSessionKey(sessionKey);
        // Only the user ID and session key vary between calls; the other request fields are
        // constants.
        order.setOrderID(null);
        order.setPage("-1");
        order.setOrderType("0");
        order.setUniqueKey("");
        return orderService.getOrder(userId, order, useCache, errorMessage);
    }

    @Override
    protected final void onPostExecute(Object result) {
        MyOrder order = (MyOrder) result;
        // Progress is hidden before either outcome.
        owner.hideProgress();
        // A missing order object or a missing list both count as failure; an empty list still
        // opens the screen.
        if (order == null || order.getOrderList() == null) {
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append((errorMessage == null || errorMessage.length() <= 0) ? ("订单信息拉取失败") : (errorMessage.toString()));
            Toast.makeText(owner.context, stringbuffer.toString(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = new Intent(owner.context, MyTicketsActivity.class);
            Bundle bundle = new Bundle();
            // The result is nested: MyOrder goes into a Bundle under "orderListTickets", and that
            // Bundle into extra "orderList", so reading it back takes both keys.
            bundle.putSerializable("orderListTickets", order);
            intent.putExtra("orderList", bundle);
            // Launched through startIntent, so canStartActivity can suppress it.
            owner.startIntent(intent);
            return;
        }
    }
}
