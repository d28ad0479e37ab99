/*
 * Click handler for the home screen's cover gallery: it reads the tapped cover from MainActivity's
 * ticketTypeItems and hands DetailActivity that cover's id together with the full id list.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A cover opens DetailActivity, which pages through all covers.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	GalleryItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes ticketTypeItems directly, so the gallery's adapter must list covers in
		// the same order as that list.
		TicketTypeItem item = activity.ticketTypeItems.get(position);
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("ticketTypeId", item.ticketTypeId);
		// A copy is put in the intent, so later changes to ticketTypeIds do not reach it.
		intent.putStringArrayListExtra("galleryTicketTypeIds", new ArrayList<String>(activity.ticketTypeIds));
		activity.startActivityWithAnim(intent);
	}
}
