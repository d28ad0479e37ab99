/*
 * Thread wrapper that calls the order screen's topBar alignToView with the tapped tab view; the
 * alignment runs on this thread rather than on the caller's.
 */
package com.belsalix.tuangou.activity;

import android.view.View;

/**
 * Slides the tab highlight of the order screen under the tapped tab.
 */
final class OrderRefreshThread extends Thread {
	final MyorderActivity activity;
	final View view;

	OrderRefreshThread(MyorderActivity activity, View view) {
		this.activity = activity;
		this.view = view;
		// Must not keep the process alive if the animation never finishes.
		setDaemon(true);
	}

	@Override
	public void run() {
		activity.topBar.alignToView(view);
	}
}
