/*
 * Back-style click handler for the pay screen. With the pay-way panel showing, it either submits
 * payment (a preferential is loaded and pay way is "35") or hides the panel and stops status
 * polling; with the panel hidden, it leaves the screen. Afterwards any existing submitTask is
 * cancelled, whichever branch ran.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.server.util.StringUtil;

/**
 * 返回点击监听器。
 * 支付方式面板显示时将其收起，否则离开支付页面。
 */
final class PaySubmitClickListener implements View.OnClickListener {

    PaySubmitClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        final String way = this.activity.getCommonPreferences().getString("PayForOrder", "");
        if (this.activity.findViewById(R.id.include_payway).isShown()) {
            // With pay way "35" and a loaded preferential, the back action submits payment instead
            // of closing the panel.
            if ((this.activity.preferential != null) && "35".equals(this.activity.payWay)) {
                this.activity.submitPayment();
            } else {
                this.activity.findViewById(R.id.include_payway).setVisibility(View.GONE);
                this.activity.cancelPollTimer();
            }

        } else {

            // Unless PayForOrder holds exactly "PayForOrderActivity", the order-confirmation
            // screen is reopened and the app session cleared before this screen finishes; e.g. an
            // empty value takes this path.
            if (StringUtil.isBlank(way) || !"PayForOrderActivity".equals(way)) {
                final Intent intent = new Intent(this.activity, OrderConfirmActivity.class);
                intent.putExtra("from", "belsalix_PayActivity");
                this.activity.startActivity(intent);
                if (this.activity.getApp() != null) {
                    this.activity.getApp().setSession(null);
                }
            }
            this.activity.finish();
        }
        // cancel(true) also interrupts the task's background thread if it is still running.
        if (this.activity.submitTask != null) {
            this.activity.submitTask.cancel(true);
        }
    }

    private final PayActivity activity;
}
