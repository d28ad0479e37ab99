/*
 * Turns handler messages into pager scroll steps: a message whose what is 0 scrolls the pager once
 * and then calls its sendScrollMessage with the pager's interval, and other codes are ignored.
 */
package com.belsalix.tuangou.view.AutoScrollView;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	
	final AutoScrollViewPager pager;
	
	AutoScrollHandler(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			pager.scrollOnce();
			pager.sendScrollMessage(pager.interval);
			break;
		default:
			break;
		}
	}

}
