/*
 * Stores the update reply on SplashActivity. A newer version opens the update dialog, which
 * continues through SplashDelayTask; every other case calls enterNextPage at once.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.UpdateInfo;

/**
 * 启动时的检查更新: offers a newer version, then goes on to the next page in every case.
 */
final class SplashUpdateCallback implements ResponseCallback<UpdateInfo> {
	final SplashActivity activity;

	SplashUpdateCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdateInfo data, boolean success) {
		activity.updateInfo = data;
		// No dialog is shown on a screen that is already finishing; the screen moves on instead.
		if (success && UpdateCallback.hasNewVersion(data, activity.versionCode) && !activity.isFinishing()) {
			UpdateCallback.showUpdateDialog(activity, data, new SplashDelayTask(activity));
		} else {
			activity.enterNextPage();
		}
	}
}
