/*
 * Handles the button of the dialog shown after a bind attempt. It always dismisses the dialog, and
 * when the bind result flag is "0" it also shows loading and starts a CouponListLoadTask to reload
 * the list.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

import com.belsalix.tuangou.server.object.BindCouponCardObject;

final class CouponBindDialogListener implements DialogInterface.OnClickListener {
    final CouponBindTask bindTask;
    private final BindCouponCardObject result;

    CouponBindDialogListener(CouponBindTask bindTask, BindCouponCardObject result) {
        this.bindTask = bindTask;
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("0".equals(this.result.getFlag())) {
            this.bindTask.activity.showLoading(null);
            new CouponListLoadTask(this.bindTask.activity).execute();
        }
    }
}
