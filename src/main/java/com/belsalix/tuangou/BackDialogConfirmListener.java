/*
 * Confirm-side listener for the leave-confirmation dialog shown by OrderConfirmBackClickListener;
 * it finishes the order-confirm activity and skips the cleanup that listener runs when no dialog
 * is needed.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class BackDialogConfirmListener implements DialogInterface.OnClickListener {

    final OrderConfirmBackClickListener backListener;

    BackDialogConfirmListener(OrderConfirmBackClickListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        backListener.activity.finish();
    }
}
