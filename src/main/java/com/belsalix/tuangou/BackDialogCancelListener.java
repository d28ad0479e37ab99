/*
 * Cancel-side listener for the leave-confirmation dialog built by OrderConfirmBackClickListener;
 * its click takes no action, so the order page stays open.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class BackDialogCancelListener implements DialogInterface.OnClickListener {

    final OrderConfirmBackClickListener backListener;

    BackDialogCancelListener(OrderConfirmBackClickListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
