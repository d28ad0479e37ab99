/*
 * Back choice of the dialog SeatLockTask shows when the lock call returns no result code; it
 * simulates a tap on the back button, so the usual back handling runs.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class LockErrorBackListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    LockErrorBackListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.findViewById(R.id.back_btn).performClick();
    }
}
