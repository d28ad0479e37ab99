/*
 * Fallback for a slow unlock: it flags the unlock task as timed out, so that task skips its own
 * reload, and it reloads the seats itself.
 */
package com.belsalix.tuangou;

import java.util.TimerTask;

final class RetryLoadTask extends TimerTask {
	final SeatUnlockTask unlockTask;

	RetryLoadTask(final SeatUnlockTask seatUnlockTask) {
        this.unlockTask = seatUnlockTask;
	}

	@Override
	public final void run() {
		//标记成超时
        this.unlockTask.timedOut = true;
        new SeatLoadTask2(this.unlockTask.activity).execute();
	}
}
