/*
 * Sorts orders newest first by comparing their date strings in reverse; null orders go last.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.OrderList;

import java.util.Comparator;

final class OrderDateComparator implements Comparator {
	final OrderListAdapter adapter;
	
	OrderDateComparator(OrderListAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		final OrderList a = (OrderList) lhs;
		final OrderList b = (OrderList) rhs;
		int result = 0;
		if (a == null) {
			result = 1;
		} else if (b == null) {
			result = -1;
		} else {
			// Plain string comparison, so the order is by time only while every date uses the same
			// fixed-width form, such as yyyy-MM-dd HH:mm:ss.
			result = b.getOrderDate().compareTo(a.getOrderDate());
		}
		return result;
	}
}
