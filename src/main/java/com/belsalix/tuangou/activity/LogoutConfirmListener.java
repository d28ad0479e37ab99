/*
 * Dialog handler usable from any BaseActivity: it writes empty session values through
 * PreferenceHelper and refreshes the user labels only on a screen that has them.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;

import com.belsalix.tuangou.util.PreferenceHelper;

/**
 * 注销: clears the saved session. On the settings screen the user labels go back to logged out.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	LogoutConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceHelper prefs = new PreferenceHelper(activity);
		prefs.putString("userId", "");
		prefs.putString("userName", "");
		prefs.putString("sessionKey", "");
		// The coin count is reset to "0" rather than emptied, matching the "0枚" label below.
		prefs.putString("yinhua", "0");
		// Other screens only get the toast; they pick up the logout when they next read the
		// preferences.
		if (activity instanceof SettingActivity) {
			SettingActivity setting = (SettingActivity) activity;
			setting.userNameView.setText("未登录");
			setting.loginStatusView.setText("点击登录");
			setting.coinCountView.setText("0枚");
		}
		activity.showToast("注销成功");
	}
}
