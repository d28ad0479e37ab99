/*
 * Retry choice for result code 4 from SeatLockTask; it calls lockSeats on the order-confirm
 * activity to try the whole lock once more.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class SeatLockRetryListener2 implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    SeatLockRetryListener2(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.lockSeats();
    }
}
