/*
 * Positive button of OrderConfirmActivity's phone prompt. lockSeat is fixed when the listener is
 * built and chooses between locking seats and going straight to payment. When validatePhone
 * returns false, neither step runs.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 无登录购票: with a valid phone number, locks the seats or goes to payment.
 */
final class ConfirmPhoneClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity activity;
    private final boolean lockSeat;

    ConfirmPhoneClickListener(OrderConfirmActivity activity, boolean lockSeat) {
        this.activity = activity;
        this.lockSeat = lockSeat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.validatePhone()) {
            if (lockSeat) {
                activity.lockSeats();
            } else {
                activity.goToPay();
            }
        }
    }
}
