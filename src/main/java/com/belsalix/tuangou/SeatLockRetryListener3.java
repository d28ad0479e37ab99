/*
 * Retry choice for result code 5 from SeatLockTask, the only listener that dialog gets; it calls
 * lockSeats on the order-confirm activity.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class SeatLockRetryListener3 implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    SeatLockRetryListener3(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.lockSeats();
    }
}
