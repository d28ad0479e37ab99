/*
 * Any touch on the seat container after a seat reload unlocks the snap box. Returning false lets
 * the touch continue to the container.
 */
package com.belsalix.tuangou;

import android.view.MotionEvent;
import android.view.View;

final class LoadTouchListener implements View.OnTouchListener {
	final SeatLoadTask2 loadTask;

	LoadTouchListener(final SeatLoadTask2 seatLoadTask2) {
        this.loadTask = seatLoadTask2;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
        loadTask.activity.snapBox.setLocked(false);
		return false;
	}
}
