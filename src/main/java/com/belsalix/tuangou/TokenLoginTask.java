/*
 * Logs in using a single token string. On a worker thread it calls fetchUser with the token, type
 * "6" and the token RSA-encrypted then URL-encoded through AppUtils. The returned user goes to the
 * activity's login result handler.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.AppUtils;

final class TokenLoginTask extends AsyncTask<String, Void, User> {
	final LoginActivity activity;

	TokenLoginTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected User doInBackground(String... key) {
		UserService us = new UserService(activity);
		return us.fetchUser(key[0].toString(), "6", AppUtils.urlEncode(AppUtils.rsaEncrypt(key[0].toString())));
	}

	@Override
	protected void onPreExecute() {
		activity.showLoginProgress();
	}

	@Override
	protected void onPostExecute(User result) {
		activity.handleLoginResult(result, activity.errorText, "");
	}
}
