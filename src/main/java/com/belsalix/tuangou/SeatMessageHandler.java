/*
 * Handler for seat booking results, keyed by msg.what. Code 1 runs onSeatsBooked, then
 * confirmSeats, then hides loading. Code 2 shows a dialog whose back button finishes the activity
 * through RetryDialogClickListener. Every other code is ignored.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;

import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

final class SeatMessageHandler extends Handler {

    /** The activity. */
    final SelectSeatActivity activity;

    /**
     * Instantiates a new seat message handler.
     *
     * @param activity the activity
     */
    SeatMessageHandler(SelectSeatActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                activity.onSeatsBooked();

                activity.confirmSeats();
                // 关闭进度条
                activity.hideLoading();

                break;
            case 2:
                // 订座失败,提示返回
                CustomDialogBuilder builder = new CustomDialogBuilder(activity);
                builder.setMessageText("订座失败,请返回重试");
                // Passing this handler lets the listener reach the activity through its activity
                // field.
                builder.setYesButton("返回", new RetryDialogClickListener(SeatMessageHandler.this));
                // No dialog is shown once the activity is finishing.
                if (!activity.isFinishing()) {
                    builder.show();
                }

                break;
            default:
                break;
        }
    }
}
