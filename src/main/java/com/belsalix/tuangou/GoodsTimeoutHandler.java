/*
 * Redraws GoodsActivity's countdown text on each message. It finds and shows the
 * orderconfirm_timeOut view once, then shows the two parts of remainingTime joined by a colon.
 * Once the app's timer has stopped and no time is left, it shows 00:00 and the timeout dialog
 * instead.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.server.util.LogUtil;

final class GoodsTimeoutHandler extends Handler {
    final GoodsActivity activity;

    GoodsTimeoutHandler(GoodsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        LogUtil.info("belsalix_GoodsActivity", "=====handlemessage.handlemessage===");
        // titleText is looked up on the first message only and kept in the activity for later
        // ones.
        if (this.activity.titleText == null) {
            this.activity.titleText = (TextView) this.activity.findViewById(R.id.orderconfirm_timeOut);
            this.activity.titleText.setVisibility(View.VISIBLE);
        }
        // While the timer runs or time remains, shows remainingTime[0]:remainingTime[1]. Otherwise shows 00:00
        // and the timeout dialog.
        if (!this.activity.app.timerStopped || this.activity.app.hasRemainingTime()) {
            // If either part is null, the previous text stays. For example, {"04","59"} displays
            // 04:59.
            if (!(this.activity.remainingTime[0] == null || this.activity.remainingTime[1] == null)) {
                this.activity.titleText.setText(new StringBuilder(String.valueOf(this.activity.remainingTime[0])).append(":").append(this.activity.remainingTime[1]).toString());
            }
        } else {
            LogUtil.info("belsalix_GoodsActivity", "=====application.isTimerStoped===" + this.activity.app.timerStopped);
            this.activity.titleText.setText("00:00");
            this.activity.showSeatTimeoutDialog();
        }
    }
}
