/*
 * Countdown listener registered as an AppSession. Each tick stores the minute and second strings
 * in OrderConfirmActivity.notes and posts empty message 0, so the display changes inside the
 * activity's handler.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.app.AppSession;

/**
 * Receives the seat-lock countdown for the order confirmation screen.
 */
final class SeatStateCallback implements AppSession {
    final OrderConfirmActivity activity;

    SeatStateCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeUpdated(String[] mmss) {
        activity.notes = mmss;
        activity.handler.sendEmptyMessage(0);
    }
}
