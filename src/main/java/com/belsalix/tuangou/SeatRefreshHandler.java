package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the seats whenever any message arrives. The message's what and data are not read.
 */
final class SeatRefreshHandler extends Handler {

    /** The activity. */
    final SelectSeatActivity activity;

    /**
     * Instantiates a new seat refresh handler.
     *
     * @param activity the activity
     */
    SeatRefreshHandler(SelectSeatActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        activity.refreshSeats();
    }
}
