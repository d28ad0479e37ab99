/*
 * Handles the result-code-2 dialog from SeatLockTask, where the showing is closed: it finishes the
 * seat and ticket selection screens when their static references are set, then the order-confirm
 * screen. Unlike the code-4 listener, it leaves the cinema schedule screen open.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class SessionClosedDialogListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    SessionClosedDialogListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (SelectSeatActivity.instance != null) {
            SelectSeatActivity.instance.finish();

        }
        if (SelectPiaoActivity.instance != null) {
            SelectPiaoActivity.instance.finish();
        }
        task.activity.finish();
    }
}
