/*
 * Runs a phone or email login off the main thread. registerUser gets the account from the first
 * argument and the login type from the second, plus password and accountType read from the
 * activity when it runs. Progress is shown first and the result handed back after.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;

final class UserLoginTask extends AsyncTask<String, Void, User> {
	final LoginActivity activity;

	UserLoginTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected User doInBackground(String... key) {
		UserService us = new UserService(activity);
		return us.registerUser(key[0].toString(), activity.password, "1",activity.accountType, LoginActivity.sourceTag, key[1]);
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
