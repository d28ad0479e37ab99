/*
 * Each run posts an empty message 0 to RegisterActivityStep2's handler, so the work happens on
 * that handler's thread.
 */
package com.belsalix.tuangou.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final RegisterActivityStep2 activity;

	CountdownTask(RegisterActivityStep2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
