/*
 * Retry-button listener for the payment-failure dialog: it calls submitPayment on the activity
 * reached through the OrderSubmitTask's package-visible field.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 重试支付对话框监听器。
 * 用于支付失败后用户选择重试支付。
 */
final class RetryPaymentDialogListener implements DialogInterface.OnClickListener {

    RetryPaymentDialogListener(final OrderSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.task.activity.submitPayment();
    }

    private final OrderSubmitTask task;
}
