/*
 * Dialog button handler for OrderConfirmActivity that opens MainActivity and then finishes the
 * confirmation screen.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 返回首页: the main screen, closing the screens above it.
 */
final class BackToHomeClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;

    BackToHomeClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and finishes every
        // screen stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
