/*
 * Counts PayActivity.smsCountdown down by one per second while updating the resend label, by
 * reposting itself on messageHandler until the count reaches zero. At zero the label turns back
 * into a clickable "重发" button with its normal background.
 */
package com.belsalix.tuangou;

import android.widget.TextView;

import com.belsalix.tuangou.server.util.LogUtil;

final class ResendCountdownTask implements Runnable {

    ResendCountdownTask(final PayActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {

        LogUtil.info("belsalix_PayActivity", "GetDynamicCode==timecount:" + this.activity.smsCountdown);
        // Values at or below zero are clamped to 0 instead of decremented, so the loop always ends
        // at 0; e.g. from 3 the runs show 重发(2), 重发(1), then 重发.
        if (this.activity.smsCountdown > 0) {
            this.activity.smsCountdown--;
        } else if (this.activity.smsCountdown <= 0) {
            this.activity.smsCountdown = 0;
        }

        this.textView.setText("重发(" + this.activity.smsCountdown + ")");
        if (this.activity.smsCountdown == 0) {
            this.textView.setClickable(true);
            this.textView.setSelected(false);
            this.textView.setText("重发");
            this.textView.setBackgroundResource(R.drawable.selector_btn_sendagain);
        } else {
            this.textView.setClickable(false);
            this.textView.setSelected(true);
        }

        // No repost at zero ends the loop; a new countdown needs smsCountdown set and this
        // runnable posted again.
        if (this.activity.smsCountdown != 0) {
            this.activity.messageHandler.postDelayed(this, 1000);
        }
    }

    private final PayActivity activity;

    private final TextView textView;
}
