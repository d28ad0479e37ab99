/*
 * Logs in with a Weibo access token. It shows login progress, calls UserService.fetchUser on a
 * worker thread with the two given strings and null, and hands the user to the activity's result
 * handler.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;

final class SinaLoginTask extends AsyncTask<String, Void, User> {
	final LoginActivity activity;

	SinaLoginTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected User doInBackground(String... key) {
		UserService us = new UserService(activity);
		// Callers must pass two strings; WeiboLoginListener passes the token and "3".
		return us.fetchUser(key[0].toString(), key[1].toString(),null);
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
