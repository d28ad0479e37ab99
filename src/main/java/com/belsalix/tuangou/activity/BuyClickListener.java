/*
 * Starts the server time check for the coupon of the page the listener was built on.
 */
package com.belsalix.tuangou.activity;

import android.view.View;

/**
 * The buy button of one detail page: checks the sale time of that page's coupon.
 */
final class BuyClickListener implements View.OnClickListener {
	final DetailActivity activity;
	final String ticketTypeId;

	BuyClickListener(DetailActivity activity) {
		this.activity = activity;
		// Read at construction rather than at click time, because currentTicketTypeId changes as
		// the pager moves.
		this.ticketTypeId = activity.currentTicketTypeId;
	}

	@Override
	public void onClick(View v) {
		activity.fetchServerTime(ticketTypeId);
	}
}
