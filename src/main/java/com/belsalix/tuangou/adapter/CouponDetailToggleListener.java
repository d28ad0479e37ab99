/*
 * Opens or closes one coupon row's detail panel when its title area is tapped. On open, the panel
 * the adapter stored earlier is hidden first. In both cases the adapter then records this panel
 * and position for getView to use.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

final class CouponDetailToggleListener implements View.OnClickListener {

	final CouponCardAdapter adapter;
	
	private final View target;
	private final int position;
	
	CouponDetailToggleListener (CouponCardAdapter adapter, View target, int position) {
		this.adapter  = adapter;
		this.target   = target;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// isShown is false when any ancestor is hidden, so a panel inside a hidden parent counts
		// as closed and gets opened.
		if (target.isShown()) {
			target.setVisibility(View.GONE);
		} else {
			if (adapter.expandedView != null) {
				adapter.expandedView.setVisibility(View.GONE);
			}
			target.setVisibility(View.VISIBLE);
		}
		adapter.expandedView = target;
		adapter.expandedPosition = position;
	}

}
