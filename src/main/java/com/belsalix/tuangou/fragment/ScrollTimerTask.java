/*
 * Runs once for MoviePage: it posts message 1 to page.handler, then cancels and clears
 * page.refreshTimer. TouchCancelTimerListener also clears that same field.
 */
package com.belsalix.tuangou.fragment;

import java.util.TimerTask;

final class ScrollTimerTask extends TimerTask{

    private final MoviePage page;
    
    ScrollTimerTask(MoviePage page) {
        this.page = page ;
    }

    @Override
    public void run() {
        page.handler.sendEmptyMessage(1);
        page.refreshTimer.cancel();
        page.refreshTimer = null;
    }
}
