/*
 * Response handler for the first registration request.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;

import com.belsalix.tuangou.vo.RegisterResult;

/**
 * The code has been sent to the mobile: step two asks for it and a password.
 */
final class RegisterStep1Callback implements ResponseCallback<RegisterResult> {
	final RegisterActivityStep1 activity;
	final String mobile;

	RegisterStep1Callback(RegisterActivityStep1 activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onResponse(RegisterResult data, boolean success) {
		if (!success) {
			activity.showToast("网络异常,请稍后再试");
		} else if ("ok".equals(data.getResult())) {
			Intent intent = new Intent(activity, RegisterActivityStep2.class);
			// The origin page is passed on, so step two can return there once registration is
			// done.
			intent.putExtra("from", activity.from);
			intent.putExtra("phoneNum", mobile);
			activity.startActivityWithAnim(intent);
		} else {
			// The server's message is shown when present; a null or empty one gives the generic
			// text.
			activity.showToast(data.getErrorMsg() == null || "".equals(data.getErrorMsg())
					? "获取验证码失败" : data.getErrorMsg());
		}
	}
}
