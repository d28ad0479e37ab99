/*
 * Second listener given to the result-code-4 dialog in SeatLockTask; it closes the whole booking
 * chain, from the seat and ticket selection screens and the cinema schedule screen to the
 * order-confirm screen.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CinemaClosedDialogListener implements DialogInterface.OnClickListener {

    final SeatLockTask task;

    CinemaClosedDialogListener(SeatLockTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each earlier screen is reached through its static reference and finished only if that
        // reference is set, so a screen that was never opened is skipped.
        if (SelectSeatActivity.instance != null) {
            SelectSeatActivity.instance.finish();
        }

        if (SelectPiaoActivity.instance != null) {
            SelectPiaoActivity.instance.finish();
        }

        if (com.belsalix.tuangou.CinemaPaiqiActivity.currentActivity != null) {
            com.belsalix.tuangou.CinemaPaiqiActivity.currentActivity.finish();
        }

        task.activity.finish();
    }
}
