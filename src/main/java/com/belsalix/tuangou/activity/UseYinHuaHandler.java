/*
 * Applies the yinhua balance from UseYinHuaCallback on the handler's thread.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 carries the yinhua balance in arg1: it becomes the count shown ("N枚") and the limit.
 */
final class UseYinHuaHandler extends Handler {
	final UseYinHuaActivity activity;

	UseYinHuaHandler(UseYinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// totalCount is the limit the screen checks against; a balance of 7 is shown as "7枚".
			activity.totalCount = msg.arg1;
			activity.countView.setText(msg.arg1 + "枚");
		}
	}
}
