/*
 * Click handler for a detail page's info button; it looks up that page's showtimes in the
 * application's cached showDatas map.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.vo.AllShowdatas;

/**
 * Opens the showtimes page of the cinema of the detail page it belongs to.
 */
final class InfoClickListener implements View.OnClickListener {
	final DetailActivity activity;
	private final String ticketTypeId;

	InfoClickListener(DetailActivity activity) {
		this.activity = activity;
		// Captured at construction, so the listener keeps pointing at the page it was built for
		// even after currentTicketTypeId moves on.
		this.ticketTypeId = activity.currentTicketTypeId;
	}

	@Override
	public void onClick(View v) {
		AllShowdatas showdatas = activity.app.showDatas.get(ticketTypeId);
		// With no cached showtimes for this id, the tap does nothing.
		if (showdatas == null) {
			return;
		}
		Intent intent = new Intent(activity, PaiqiActivity.class);
		// Falls back to city id "10" when none is saved.
		intent.putExtra("cityId", activity.settings.getString("cityId", "10"));
		intent.putExtra("cinemaId", showdatas.getCinemaId());
		activity.startActivityWithAnim(intent);
	}
}
