/*
 * Checks a stored login with the server in the background, then either starts WebActivity's web
 * load or sends the user to LoginActivity. execute must be given userId then sessionKey as
 * strings.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.User;

final class LoginTask2 extends AsyncTask {
	final WebActivity activity;

	LoginTask2(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] credentials = (String[]) params;
		String userId = credentials[0];
		String sessionKey = credentials[1];

		ServerDataAccess dataAccess = new ServerDataAccess();

		return dataAccess.getUserInfo(userId, sessionKey);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		User user = (User) obj;
		activity.hideLoading();
		// A null user counts as failure, the same as a rejected login.
		if (user != null && user.isLoginresult()) {
			activity.startWebLoad();
		} else {
			Toast.makeText(activity.appContext, "", Toast.LENGTH_SHORT)
					.show();
			// The fromtologin marker is saved before login opens; request code 2 identifies this
			// launch in WebActivity's result callback.
			activity.getCommonPreferences()
					.edit()
					.putString("fromtologin", "belsalix_WebActivity")
					.commit();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 2);
		}
	}
}
