/*
 * Touch filter for the seat area. It consumes any event outside the open rectangle from zero to
 * seatAreaParams width and height, and also consumes the event when either params or the event is
 * null. Events strictly inside pass through.
 */
package com.belsalix.tuangou;

import android.view.MotionEvent;
import android.view.View;

final class SeatBoundsTouchListener implements View.OnTouchListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    SeatBoundsTouchListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Example: with width 300, x of 0 or 300 is consumed, while x of 150 returns false.
        if (activity.seatAreaParams == null || event == null
                || event.getX() >= activity.seatAreaParams.width || event.getX() <= 0
                || event.getY() <= 0 || event.getY() >= activity.seatAreaParams.height) {
            return true;
        }
        return false;
    }

}
