/*
 * Response handler for the final registration request: on success it stores the session through
 * saveLoginResult and uses fromPage to choose the screen to bring forward.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;

import com.belsalix.tuangou.vo.LoginResult;

/**
 * Registered and logged in: saves the session and returns to the screen the login was opened
 * from, closing the login and registration screens above it.
 */
final class RegisterStep2Callback implements ResponseCallback<LoginResult> {
	final RegisterActivityStep2 activity;

	RegisterStep2Callback(RegisterActivityStep2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(LoginResult data, boolean success) {
		if (!success) {
			activity.showToast("网络异常,请稍后再试");
			return;
		}
		if (!"ok".equals(data.getResult())) {
			activity.showToast(data.getErrorMsg() == null || "".equals(data.getErrorMsg())
					? "注册失败" : data.getErrorMsg());
			return;
		}
		// Saved before navigating, so the screen brought forward already sees the new session.
		activity.saveLoginResult(data);
		activity.showToast("注册成功");
		Intent intent;
		if ("setting".equals(activity.fromPage)) {
			// Opened again so that it shows the new login.
			intent = new Intent(activity, SettingActivity.class);
			// Without SINGLE_TOP, a standard-mode instance already in the stack is finished and
			// created anew.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else if ("myorder".equals(activity.fromPage)) {
			intent = new Intent(activity, MyorderActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else if ("pay".equals(activity.fromPage) || "useyinhua".equals(activity.fromPage)) {
			// The order being paid stays as it is.
			intent = new Intent(activity, PayActivity.class);
			// With SINGLE_TOP the existing PayActivity is kept and receives the intent through
			// onNewIntent instead of being recreated.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			// Any other or missing origin falls back to the home screen.
			intent = new Intent(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		activity.startActivity(intent);
		// This screen is finished as well, so it does not stay behind the target.
		activity.finish();
	}
}
