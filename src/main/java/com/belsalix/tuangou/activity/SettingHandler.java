/*
 * Main-thread handler of the settings screen. Message 11 shows a failure toast; every other
 * message is ignored.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The update check could not be started.
		case 11:
			activity.showToast("检查更新失败");
			break;
		default:
			break;
		}
	}
}
