/*
 * Button listener for a pay-screen dialog whose click takes no action of its own, so the dialog's
 * default behaviour is the only effect.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class PayCancelDismissListener implements DialogInterface.OnClickListener {

    final PayActivity activity;

    PayCancelDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
