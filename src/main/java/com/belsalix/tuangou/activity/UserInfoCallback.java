/*
 * Last step of login. The yinhua count is copied into the LoginResult when the reply carries one.
 * The result is then saved and handed back through LoginActivity.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.LoginResult;
import com.belsalix.tuangou.vo.UserSimpleInfo;

/**
 * Completes a login with the user's yinhua count, saves the session and returns to the caller.
 */
final class UserInfoCallback implements ResponseCallback<UserSimpleInfo> {
	final LoginActivity activity;
	final String account;
	final LoginResult loginResult;

	UserInfoCallback(LoginActivity activity, String account, LoginResult loginResult) {
		this.activity = activity;
		this.account = account;
		this.loginResult = loginResult;
	}

	@Override
	public void onResponse(UserSimpleInfo data, boolean success) {
		if (success && "ok".equals(data.getResult()) && data.getUserInfo() != null
				&& data.getUserInfo().getYinHuaCount() != null) {
			loginResult.setYinhua(data.getUserInfo().getYinHuaCount());
		}
		// A failed or partial reply does not stop the login; the result is saved with whatever
		// yinhua value it already had.
		activity.saveLoginResult(loginResult);
		activity.showToast("登录成功");
		activity.onLoginResult(loginResult);
	}
}
