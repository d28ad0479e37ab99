/*
 * Button listener for a pay-screen dialog; its click runs no code, so pressing it only dismisses
 * by the dialog's own handling.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PayDialogDismissListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayDialogDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
