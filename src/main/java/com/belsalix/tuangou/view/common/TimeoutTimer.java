/*
 * Three-second countdown that calls its listener's onTimeout when it finishes; the one-second
 * ticks do nothing, and with no listener set it finishes silently.
 */
package com.belsalix.tuangou.view.common;

import android.os.CountDownTimer;

public final class TimeoutTimer extends CountDownTimer {
	
	private TimeoutListener listener;
	
	public TimeoutTimer() {
		// 3000 ms in total, with a tick every 1000 ms.
		super(3 * 1000, 1 * 1000);
	}
	
	public final void setListener(TimeoutListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onFinish() {
		if (listener != null) {
			listener.onTimeout();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (listener != null) {
		}
	}

}
