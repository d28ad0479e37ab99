/*
 * Main-thread handler of the splash screen. Message 11 goes straight to the next page, so start-up
 * does not wait on the update check.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The update check could not be started: go on without it.
		case 11:
			activity.enterNextPage();
			break;
		default:
			break;
		}
	}
}
