/*
 * Acts as both the letter bar callback and the delayed hide task for SelectCityActivity's overlay.
 * It shares activity.handler, overlayView, letterIndexMap and cityListView.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.view.city.OnTouchingLetterChangedListener;

/**
 * Shows the touched letter in the overlay, scrolls the list to its first city and hides the
 * overlay again a second after the last touch.
 */
final class LetterTouchListener implements OnTouchingLetterChangedListener, Runnable {
	final SelectCityActivity activity;

	/**
	 * letterBarLocation is the screen position of the letter bar; the overlay keeps its own place
	 * (top right), so it is not needed.
	 */
	LetterTouchListener(SelectCityActivity activity, int[] letterBarLocation) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s, float top) {
		if (activity.overlayView != null) {
			activity.overlayView.setText(s);
			activity.overlayView.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting it again debounces it: while the finger
			// slides over letters, the overlay stays up until 1000 ms after the last change.
			activity.handler.removeCallbacks(this);
			activity.handler.postDelayed(this, 1000);
		}
		// A letter with no cities, or a touch before CityInfoTask has built the map, leaves the
		// list where it is.
		if (activity.letterIndexMap != null && activity.letterIndexMap.get(s) != null) {
			activity.cityListView.setSelection(activity.letterIndexMap.get(s));
		}
	}

	/** Hides the overlay. */
	@Override
	public void run() {
		if (activity.overlayView != null) {
			activity.overlayView.setVisibility(View.INVISIBLE);
		}
	}
}
