/*
 * Handler that refreshes the pay countdown label on each message. It finds and shows the
 * pay_timeOut view on first use, then writes "00:00" and asks for the cancel-seat dialog once seat
 * locking has no time left; otherwise it joins the first two statusTexts entries with a colon.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 支付倒计时处理器。
 * 显示剩余时间，倒计时结束后显示"00:00"并进行超时处理。
 */
final class PayTimeOutHandler extends Handler {

    PayTimeOutHandler(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        // The view is looked up once and cached in the activity field, so later messages skip
        // findViewById.
        if (this.activity.statusView == null) {
            this.activity.statusView = (TextView) this.activity.findViewById(R.id.pay_timeOut);
            this.activity.statusView.setVisibility(View.VISIBLE);
        }

        if (((this.activity.getApp() != null) && this.activity.getApp().seatLocking)
                && !this.activity.getApp().hasRemainingTime()) {
            this.activity.statusView.setText("00:00");
            this.activity.showCancelSeatDialog();
        } else if ((this.activity.statusTexts[0] != null) && (this.activity.statusTexts[1] != null)) {
            this.activity.statusView.setText(String.valueOf(this.activity.statusTexts[0]) + ":"
                + this.activity.statusTexts[1]);
        }
    }

    private final PayActivity activity;
}
