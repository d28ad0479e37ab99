/*
 * Click listener that asks PayActivity to request an SMS verification code whenever its view is
 * tapped.
 */
package com.belsalix.tuangou;

import android.view.View;

final class PayActionClickListener implements View.OnClickListener {

    PayActionClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.requestSmsCode();
    }

    private final PayActivity activity;
}
