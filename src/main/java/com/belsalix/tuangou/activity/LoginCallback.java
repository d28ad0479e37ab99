/*
 * Response handler for a login request: success only means the request completed, and the server's
 * "ok" result decides whether the flow goes on.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.LoginResult;

/**
 * Login (by password or third-party token) done: fetches the user's details next.
 */
final class LoginCallback implements ResponseCallback<LoginResult> {
	final LoginActivity activity;
	final String account;

	LoginCallback(LoginActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onResponse(LoginResult data, boolean success) {
		if (!success) {
			activity.showToast("登录失败,请检查网络");
		} else if ("ok".equals(data.getResult())) {
			// The account used for login is carried along with the result into the user-info
			// request.
			activity.fetchUserInfo(account, data);
		} else {
			// The server's message is shown when present; a null or empty one gives the generic
			// failure text.
			activity.showToast(data.getErrorMsg() == null || "".equals(data.getErrorMsg())
					? "登录失败" : data.getErrorMsg());
		}
	}
}
