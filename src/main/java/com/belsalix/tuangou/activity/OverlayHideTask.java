/*
 * Timer task for the city screen: posts message 0 to overlayHandler, which hides the letter
 * overlay on its own thread.
 */
package com.belsalix.tuangou.activity;

import java.util.TimerTask;

final class OverlayHideTask extends TimerTask {
	final SelectCityActivity activity;

	OverlayHideTask(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.overlayHandler.sendEmptyMessage(0);
	}
}
