/*
 * Runnable given to the update dialog, so the splash screen moves on to the next page after either
 * button is pressed.
 */
package com.belsalix.tuangou.activity;

final class SplashDelayTask implements Runnable {
	final SplashActivity activity;

	SplashDelayTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.enterNextPage();
	}
}
