/*
 * Retry choice of the dialog SeatLockTask shows when no result code comes back; it asks the
 * order-confirm activity to lock the seats again.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class LockErrorRetryListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    LockErrorRetryListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.lockSeats();
    }
}
