/*
 * Callback for the city screen's letter bar, sharing the overlay view, timer and hide task with
 * SelectCityActivity.
 */
package com.belsalix.tuangou.activity;

import android.view.View;

import com.belsalix.tuangou.view.city.OnTouchingLetterChangedListener;

import java.util.Timer;

/**
 * The letter bar: jumps the city list to the touched initial and shows it in the overlay for a
 * moment.
 */
final class LetterTouchListener implements OnTouchingLetterChangedListener {
	final SelectCityActivity activity;

	LetterTouchListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s, float top) {
		// Letters with no entry in letterPositionMap are ignored entirely, and the overlay is not
		// shown for them.
		Integer position = activity.letterPositionMap.get(s);
		if (position == null) {
			return;
		}
		// While a search filter is shown the rows do not match the index.
		if (activity.cityListView.getAdapter() != null
				&& activity.cityListView.getAdapter().getCount() == activity.allCities.size()) {
			activity.cityListView.setSelection(position);
		}
		activity.overlayTextView.setText(s);
		activity.overlayTextView.setVisibility(View.VISIBLE);
		// Cancelling the pending hide first means rapid letter changes keep the overlay up until
		// 1500 ms after the last touch.
		if (activity.overlayHider != null) {
			activity.overlayHider.cancel();
		}
		// One Timer is created lazily and reused; each touch schedules a fresh OverlayHideTask
		// because a cancelled TimerTask cannot be scheduled again.
		if (activity.overlayTimer == null) {
			activity.overlayTimer = new Timer();
		}
		activity.overlayHider = new OverlayHideTask(activity);
		activity.overlayTimer.schedule(activity.overlayHider, 1500);
	}
}
