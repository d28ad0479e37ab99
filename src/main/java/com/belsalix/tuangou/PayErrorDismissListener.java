/*
 * Button listener for a pay-screen error dialog; the click runs no code, leaving the dialog's own
 * handling as the only effect.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PayErrorDismissListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayErrorDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
