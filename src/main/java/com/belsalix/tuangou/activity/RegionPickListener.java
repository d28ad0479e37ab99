/*
 * Dialog item handler for the home screen's region picker; it searches MainActivity's cinemaItems
 * by region.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;

/**
 * Scrolls the cinema list to the first row of the picked region.
 */
final class RegionPickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final String[] regionItems;

	RegionPickListener(MainActivity activity, String[] regionItems) {
		this.activity = activity;
		this.regionItems = regionItems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String region = regionItems[which];
		// The dialog lists the nearby group without the "1" its rows carry.
		if ("附近影院".equals(region)) {
			region = "1附近影院";
		}
		// A linear search that stops at the first match; a region with no rows leaves the list
		// where it is.
		for (int i = 0; i < activity.cinemaItems.size(); i++) {
			if (region.equals(activity.cinemaItems.get(i).region)) {
				// Header views sit above the data rows, so their count is added: with one header,
				// item 3 is list position 4.
				activity.cinemaListView.setSelection(i + activity.cinemaListView.getHeaderViewsCount());
				break;
			}
		}
		dialog.dismiss();
	}
}
