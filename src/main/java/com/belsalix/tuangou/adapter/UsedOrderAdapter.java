/*
 * Variant of UnusedOrderAdapter for used orders. It overrides only the two text hooks and keeps
 * the layout, binding and poster loading.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;

import com.belsalix.tuangou.activity.OrderItem;
import com.belsalix.tuangou.util.PreferenceHelper;

import java.util.List;

/**
 * Rows of the used orders (status "2"): like the unused rows, with the purchase and last exchange
 * dates.
 */
public class UsedOrderAdapter extends UnusedOrderAdapter {

	public UsedOrderAdapter(Context context, List<OrderItem> items, PreferenceHelper prefs) {
		super(context, items, prefs);
	}

	@Override
	protected String countText(OrderItem item) {
		// Example: count 3 gives "共3套", without the unused part.
		return "共" + item.getCount() + "套";
	}

	@Override
	protected String dateText(OrderItem item) {
		// Two spaces separate the purchase date and the last exchange date on the same line.
		return "购买:" + item.getBuyDate() + "  使用:" + item.getLastExchangeDate();
	}
}
