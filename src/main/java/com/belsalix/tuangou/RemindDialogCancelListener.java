/*
 * Negative button of OrderConfirmActivity's remind dialog. It only dismisses the dialog and leaves
 * the confirmation screen and its order state as they are.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * Default negative button of OrderConfirmActivity.showRemindDialog: closes the dialog.
 */
final class RemindDialogCancelListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;

    RemindDialogCancelListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
