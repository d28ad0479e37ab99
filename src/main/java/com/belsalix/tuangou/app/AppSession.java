/*
 * Listener contract for the seat-lock countdown.
 */
package com.belsalix.tuangou.app;

/**
 * 锁座倒计时的回调: BelsalixApplication passes the remaining time as {mm, ss} every second.
 */
public interface AppSession {
	void onTimeUpdated(String[] mmss);
}
