/*
 * Closes the bound-card details dialog opened by CouponListLoadTask and does nothing else with the
 * task it holds.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CouponListDialogListener implements DialogInterface.OnClickListener {
    final CouponListLoadTask loadTask;

    CouponListDialogListener(CouponListLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
