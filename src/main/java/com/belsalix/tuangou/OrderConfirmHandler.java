/*
 * Draws the seat-lock countdown on the order confirmation screen each time a message arrives,
 * whatever the message holds. The countdown view is looked up and made visible on the first
 * message only. While the app's timer is running or time remains, notes[0] and notes[1] are shown
 * as mm:ss; otherwise "00:00" is shown and the activity's timeout handling runs.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the seat-lock countdown {mm, ss} from SeatStateCallback; at the end shows 00:00 and the
 * timeout dialog.
 */
final class OrderConfirmHandler extends Handler {
    final OrderConfirmActivity activity;

    OrderConfirmHandler(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.titleView == null) {
            activity.titleView = (TextView) activity.findViewById(R.id.orderconfirm_timeOut);
            activity.titleView.setVisibility(View.VISIBLE);
        }
        // The timeout is taken only when the timer is stopped and no time remains. If notes or
        // either of its parts is null, the previous text stays.
        if (!activity.getApp().timerStopped || activity.getApp().hasRemainingTime()) {
            if (activity.notes != null && activity.notes[0] != null && activity.notes[1] != null) {
                activity.titleView.setText(activity.notes[0] + ":" + activity.notes[1]);
            }
        } else {
            activity.titleView.setText("00:00");
            activity.handleSeatTimeout();
        }
    }
}
