/*
 * Resumes payment of one pending order when its row is tapped. First it rejects an order whose
 * deadline, computed when the row was bound, is missing or already past, turning the row black and
 * showing a toast. For a live order it searches the application's cached cinema list, matching the
 * business id to a cinema id and the goods id to that cinema's goods. A match calls resumeOrder;
 * an empty cache or any miss calls loadGoods so the activity fetches the goods. A null activity
 * turns either call into an error toast.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;

import java.util.Date;
import java.util.List;

final class OrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	
	private final OrderList order;
	private final OrderGoodInfo goodInfo;
	/**
	 * Captured when the row was bound. The check uses this order's own deadline, not the adapter's
	 * shared expireDate field, which the next bind overwrites.
	 */
	private final Date expireDate;
	private final OrderViewHolder holder;

	OrderClickListener(OrderListAdapter adapter, OrderList order,
			OrderGoodInfo goodInfo, Date expireDate, OrderViewHolder holder) {
		this.adapter = adapter;
		this.order = order;
		this.goodInfo = goodInfo;
		this.expireDate = expireDate;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (order != null && order.getGoodsInfo() != null
				&& goodInfo != null) {
			final OrderGoodInfo goodInfo = this.goodInfo;
			final Date current = new Date();
			// Expiry is checked again at click time because a row can stay on screen past its
			// deadline.
			if (expireDate == null
					|| current.getTime() >= expireDate.getTime()) {
				adapter.setTextColors(false, holder);
				if (expireDate == null) {
					holder.countdownText.setText("订单数据错误");
					Toast.makeText(adapter.context, "订单数据错误,请刷新数据",
							Toast.LENGTH_SHORT).show();
				} else {
					holder.countdownText.setText("订单时间过期");
					Toast.makeText(adapter.context, "订单已过期",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				String businessId = order.getBusinessID();
				String goodId = this.goodInfo.getGoodID();
				// An empty business id stops here because it is the key for finding the cinema
				// below.
				if (businessId == null || "".equals(businessId)) {
					Toast.makeText(adapter.context, "数据异常,请刷新数据",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (adapter.app == null || adapter.app.getCinemaList() == null
						|| adapter.app.getCinemaList().size() <= 0) { // 本地无影院信息时获取商品信息
					if (adapter.activity != null) {
						adapter.activity.loadGoods(order, goodId, businessId);
					} else {
						Toast.makeText(adapter.context, "订单数据错误,请返回重试",
								Toast.LENGTH_SHORT).show();
					}
				} else { // 根据商品信息查找
					List<CinemaGoodInfo> cinemaGoodInfos = null;
					// The loop does not break, so when several cinemas share the id, the last one
					// wins; the goods loop below works the same way.
					for (CinemaInfo ci : adapter.app.getCinemaList()) {
						if (ci != null && businessId.equals(ci.getCinemaID())) {
							cinemaGoodInfos = ci.getGoodsInfo();
						}
					}
					if (cinemaGoodInfos != null
							&& cinemaGoodInfos.size() > 0) {
						CinemaGoodInfo temp = null;
						for (CinemaGoodInfo cgi : cinemaGoodInfos) {
							if (cgi != null
									&& goodId.equals(cgi.getGoodsId())) {
								temp = cgi;
							}
						}
						if (temp != null) {
							if (adapter.activity != null) {
								adapter.activity.resumeOrder(order, temp);
							} else {
								Toast.makeText(adapter.context,
										"订单数据错误,请返回重试", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							if (adapter.activity != null) {
								adapter.activity.loadGoods(order, goodId, businessId);
							} else {
								Toast.makeText(adapter.context, "订单数据错误,请返回重试",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						if (adapter.activity != null) {
							adapter.activity.loadGoods(order, goodId, businessId);
						} else {
							Toast.makeText(adapter.context, "订单数据错误,请返回重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		} else {
			// Reached when the order, its goods list or the bound goods record is null.
			Toast.makeText(adapter.context, "数据异常,请刷新数据", Toast.LENGTH_SHORT).show();
		}
	}
}
