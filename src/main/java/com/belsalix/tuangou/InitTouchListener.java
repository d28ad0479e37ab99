/*
 * Any touch on the seat container after the first seat load unlocks the snap box. Returning false
 * lets the touch continue to the container.
 */
package com.belsalix.tuangou;

import android.view.MotionEvent;
import android.view.View;

final class InitTouchListener implements View.OnTouchListener {
	final SeatInitTask initTask;

	InitTouchListener(final SeatInitTask seatInitTask) {
        this.initTask = seatInitTask;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
        initTask.activity.snapBox.setLocked(false);
		return false;
	}
}
