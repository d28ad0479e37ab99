/*
 * Item click handler for the order list: it maps the tapped OrderItem back to the full
 * MyOrderAllInfo by order id, copies the fields the detail screen needs into a MyorderBriefData,
 * and passes that as an intent extra.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsalix.tuangou.vo.MyorderBriefData;
import com.belsalix.tuangou.vo.order.MyOrderAllInfo;

/**
 * Opens the detail of the tapped order. Orders that carry an exchange code are partner ("YXF")
 * orders.
 */
final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyorderActivity activity;

	OrderItemClickListener(MyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the list adapter returning OrderItem objects from getItemAtPosition.
		OrderItem item = (OrderItem) parent.getItemAtPosition(position);
		// Before the orders have loaded, or for an id missing from orderInfos, the tap is ignored.
		MyOrderAllInfo info = activity.orderInfos == null ? null : activity.orderInfos.get(item.getOrderId());
		if (info == null) {
			return;
		}
		// Only the fields set below reach the detail screen; anything more it needs has to be
		// copied here as well.
		MyorderBriefData briefData = new MyorderBriefData();
		briefData.setOrderId(info.getOrderId());
		briefData.setCinemaName(info.getCinemaName());
		briefData.setBuyDate(info.getBuyDate());
		briefData.setTitle(info.getTitle());
		briefData.setCount(info.getCount());
		briefData.setDeadLine(info.getDeadLine());
		briefData.setNoExchangeCount(info.getNoExchangeCount());
		briefData.setPastDueRefundFlag(info.getPastDueRefundFlag());
		briefData.setRefundFlag(info.getRefundFlag());
		briefData.setExchangeInfo(info.getExchangeInfo());
		briefData.setTipsDescrip(info.getTipsDescrip());
		briefData.setTitlePic(info.getTitlePic());
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("briefData", briefData);
		// A null or empty exchangeInfo sends no flag extra at all.
		if (info.getExchangeInfo() != null && !"".equals(info.getExchangeInfo())) {
			intent.putExtra("flag", "YXF");
		}
		activity.startActivityWithAnim(intent);
	}
}
