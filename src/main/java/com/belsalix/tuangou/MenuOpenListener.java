/*
 * Implements the sliding menu library's m hook; when a() is called it logs and runs the activity's
 * pageListener, if set.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.util.LogUtil;

final class MenuOpenListener implements com.slidingmenu.lib.m {
	final MainActivity activity;

	MenuOpenListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a() {
		LogUtil.info("belsalix_MainActivity", "has coloed the slidingmenu");
		if (activity.pageListener != null) {
			activity.pageListener.onComplete();
		}		
	}
}
