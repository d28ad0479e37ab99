/*
 * Dialog listener whose click calls PayActivity.submitPayment, so the button starts the payment
 * submission again from the activity's current state.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器。
 * 点击后重新提交支付。
 */
final class PayCancelDialogListener implements DialogInterface.OnClickListener {

    PayCancelDialogListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.submitPayment();
    }

    private final PayActivity activity;
}
