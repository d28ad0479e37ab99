/*
 * Receives the outcome of DetailActivity's sale-time check on its handler thread: message 1 shows
 * a toast, message 2 moves on to the order screen, and other codes are ignored.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

final class DetailCountdownHandler extends Handler {
	final DetailActivity activity;

	DetailCountdownHandler(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The sale has ended.
		case 1:
			activity.showToast("该团购已结束");
			break;
		case 2:
			activity.goToCommitOrder();
			break;
		default:
			break;
		}
	}
}
