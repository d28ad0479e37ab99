/*
 * Reads the tapped row through the adapter view and ignores anything that is not a CinemaItem. For
 * a cinema row it starts DetailActivity with that row's ticketTypeId and a copy of every row id,
 * so the detail screen can page through them.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A cinema row opens DetailActivity, which pages through the rows of the list.
 */
final class CinemaItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	CinemaItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips the gallery header, so position maps to the right row.
		Object item = parent.getItemAtPosition(position);
		// Rows of another type, and a null item, both fail instanceof and are ignored.
		if (!(item instanceof CinemaItem)) {
			return;
		}
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("ticketTypeId", ((CinemaItem) item).ticketTypeId);
		// A new list is passed so later changes to cinemaTicketTypeIds do not reach this intent.
		intent.putStringArrayListExtra("listViewTicketTypeIds", new ArrayList<String>(activity.cinemaTicketTypeIds));
		activity.startActivityWithAnim(intent);
	}
}
