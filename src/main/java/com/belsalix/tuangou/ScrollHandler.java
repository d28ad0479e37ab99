/*
 * Handler that ignores the message contents and scrolls the seat scroll view. It moves to the
 * activity's scrollStartX horizontally and to the top vertically.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    ScrollHandler(SelectSeatActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        // scrollStartX is read when the message is handled, so the latest value set on the
        // activity is used.
        activity.seatScrollView.scrollTo(activity.scrollStartX, 0);
    }
}
