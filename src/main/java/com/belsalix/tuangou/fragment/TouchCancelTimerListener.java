/*
 * Cancels and clears MoviePage's pending refresh timer on any touch of the view this listener is
 * attached to. Returning false leaves the event unconsumed, so the view still handles it as usual.
 */
package com.belsalix.tuangou.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TouchCancelTimerListener implements View.OnTouchListener{

    private final MoviePage page;
    
    TouchCancelTimerListener(MoviePage page) {
        this.page = page ;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page.refreshTimer != null) {
            page.refreshTimer.cancel();
            page.refreshTimer = null;
        }
        return false;
    }
}
