/*
 * Dialog button that finishes OrderConfirmActivity, so the user returns to the screen beneath it
 * to pick seats again.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 重新选座: back to the seat screen.
 */
final class ReselectSeatClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;

    ReselectSeatClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
