/*
 * Timer tick for the detail screen: posts message 0 to its refreshHandler, which does the refresh
 * work on that handler's thread.
 */
package com.belsalix.tuangou.activity;

import java.util.TimerTask;

final class DetailRefreshTask extends TimerTask {
	final DetailActivity activity;

	DetailRefreshTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
