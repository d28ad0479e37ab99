/*
 * On any dialog button press, simulates a click on GoodsActivity's back_btn so that button's own
 * click handler runs.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class GoodsBackDialogListener implements DialogInterface.OnClickListener {
    final GoodsActivity activity;

    GoodsBackDialogListener(GoodsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.findViewById(R.id.back_btn).performClick();
    }
}
