/*
 * Settings screen's handler for the yinhua count reply. It has three outcomes: network failure, an
 * ok result, or any other result.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.UserSimpleInfo;

/**
 * Shows and saves the logged-in user's yinhua count on the settings screen.
 */
final class YinhuaCountCallback implements ResponseCallback<UserSimpleInfo> {
	final SettingActivity activity;

	YinhuaCountCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserSimpleInfo data, boolean success) {
		if (!success) {
			activity.showToast("获取印花数量失败");
		} else if ("ok".equals(data.getResult()) && data.getUserInfo() != null) {
			String count = data.getUserInfo().getYinHuaCount();
			// Saved under "yinhua" before it is displayed.
			activity.userPrefs.putString("yinhua", count);
			activity.coinCountView.setText(count + "枚");
		} else {
			// Any non-ok reply is treated as an expired login, and the login screen is opened for
			// a result.
			activity.showToast("登录已过期,请重新登录");
			activity.openLoginForResult();
		}
	}
}
