/*
 * Button listener for a pay-screen retry dialog whose click runs no code, so the dialog's own
 * handling is its only effect.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PayRetryDismissListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayRetryDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
