/*
 * Receives countdown pieces from the app session, stores them in PayActivity.statusTexts and posts
 * empty message 0 to seatLockHandler so the label is refreshed there.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.app.AppSession;

/**
 * 倒计时回调。
 * 接收剩余时间并通知界面刷新。
 */
final class DynamicCodeCallback implements AppSession {

    DynamicCodeCallback(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeUpdated(final String[] wayNames) {
        this.activity.statusTexts = wayNames;
        this.activity.seatLockHandler.sendEmptyMessage(0);
    }

    private final PayActivity activity;
}
