/*
 * Ignores ticks while the screen is not active. On the first active tick it clears firstLoad and
 * shows the page at currentIndex.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks once a second. The first tick shows the state of the page the screen opened on, which the
 * page change listener is not told about.
 */
final class DetailRefreshHandler extends Handler {
	final DetailActivity activity;

	DetailRefreshHandler(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.active) {
			return;
		}
		// firstLoad is cleared before showing the page, so only one tick does this.
		if (activity.firstLoad) {
			activity.firstLoad = false;
			DetailPageChangeListener.showPage(activity, activity.currentIndex);
		}
	}
}
