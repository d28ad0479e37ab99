/*
 * Click handler that unlocks snapBox, so SeatSelectTouchListener records touch positions again
 * after a synthetic tap has locked it.
 */
package com.belsalix.tuangou;

import android.view.View;

final class SeatPanelClickListener implements View.OnClickListener {

    /**
     * 事件触发源
     */
    final SelectSeatActivity activity;

    /**
     * 事件触发源
     *
     * @param activity
     */
    SeatPanelClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.snapBox.setLocked(false);
    }
}
