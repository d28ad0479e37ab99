/*
 * Retry choice for result code 3 from SeatLockTask; it calls lockSeats on the order-confirm
 * activity to try the lock again.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class SeatLockRetryListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    SeatLockRetryListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.lockSeats();
    }
}
