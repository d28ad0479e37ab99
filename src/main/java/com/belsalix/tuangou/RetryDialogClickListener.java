/*
 * Dialog button handler that SeatMessageHandler builds for its booking-failed dialog. It finishes
 * the activity reached through that handler's activity field.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class RetryDialogClickListener implements
DialogInterface.OnClickListener {

    /** The {@link SeatMessageHandler} parent holder. */
    final SeatMessageHandler holder;

    RetryDialogClickListener(SeatMessageHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 返回
        holder.activity.finish();
    }
}
