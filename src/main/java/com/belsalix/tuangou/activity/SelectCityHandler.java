/*
 * Hides SelectCityActivity's letter overlay when posted to. Every message has the same effect, and
 * a missing overlay is skipped.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the letter overlay.
 */
final class SelectCityHandler extends Handler {
	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.overlayTextView != null) {
			activity.overlayTextView.setVisibility(View.INVISIBLE);
		}
	}
}
