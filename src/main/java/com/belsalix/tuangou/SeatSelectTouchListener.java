/*
 * Touch listener for the seat area. While snapBox is unlocked, it consumes every event, and on
 * ACTION_UP it stores the touch point on the activity and moves snapBox there. While snapBox is
 * locked, it returns false without recording anything.
 */
package com.belsalix.tuangou;

import android.view.MotionEvent;
import android.view.View;

final class SeatSelectTouchListener implements View.OnTouchListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    SeatSelectTouchListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!activity.snapBox.isLocked()) { // 未在模拟点击时记录触摸位置
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    // touchX and touchY are in this view's own coordinates, as getX and getY
                    // report them.
                    activity.touchX = event.getX();
                    activity.touchY = event.getY();
                    // 触摸事件.
                    activity.snapBox.setBoxCenterX(activity.touchX);
                    activity.snapBox.setBoxCenterY(activity.touchY);
                    // invalidate redraws the box at its new centre.
                    activity.snapBox.invalidate();
                    break;
            }
            return true;
        }
        return false;
    }
}
