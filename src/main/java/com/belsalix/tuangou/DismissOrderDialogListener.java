/*
 * Cancel-button listener for the payment-failure dialog built by OrderSubmitTask; its click
 * handler has an empty body.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class DismissOrderDialogListener implements DialogInterface.OnClickListener {

    DismissOrderDialogListener(final OrderSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

    private final OrderSubmitTask task;
}
