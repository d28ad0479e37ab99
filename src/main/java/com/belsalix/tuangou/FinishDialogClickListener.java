/*
 * Dialog button handler that closes two screens: the static SelectPiaoActivity instance and the
 * SelectSeatActivity it holds.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class FinishDialogClickListener implements
DialogInterface.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    FinishDialogClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The ticket screen is finished first, and only when it is not already finishing; then
        // this seat screen is finished.
        if (!SelectPiaoActivity.instance.isFinishing()) {
            SelectPiaoActivity.instance.finish();
        }
        activity.finish();
    }
}
