/*
 * Response handler for the order list request that fills MyorderActivity's order data and views,
 * or sends the user to log in again.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.parser.MyOrderParser;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.order.OrderList;

import java.util.ArrayList;

/**
 * Shows the loaded orders; an expired session asks for a new login.
 */
final class OrderLoadCallback implements ResponseCallback<MyOrderParser.MyOrderList> {
	final MyorderActivity activity;
	final StringBuffer requestUrl;
	final RequestVo requestVo;

	OrderLoadCallback(MyorderActivity activity, StringBuffer requestUrl, RequestVo requestVo) {
		this.activity = activity;
		this.requestUrl = requestUrl;
		this.requestVo = requestVo;
	}

	@Override
	public void onResponse(MyOrderParser.MyOrderList data, boolean success) {
		if (success && "ok".equals(data.getResult())) {
			// A missing order list is replaced by an empty one so buildOrderInfos always gets a
			// list; tuanList is passed as received.
			activity.buildOrderInfos(data.getOrderList() == null ? new ArrayList<OrderList>() : data.getOrderList(),
					data.tuanList);
			activity.showOrderLists();
		} else if (success && "loginerr".equals(data.getResult())) {
			activity.showToast("登录已过期,请重新登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("from", "myorder");
			// Request code 3, with from="myorder" so a registration begun from this login returns
			// to the order screen.
			activity.startActivityForResult(intent, 3);
		} else {
			// Covers both a failed request and any server result other than ok or loginerr.
			activity.emptyHintView.setVisibility(View.VISIBLE);
			activity.emptyHintView.setText("订单加载失败,请刷新重试");
		}
	}
}
