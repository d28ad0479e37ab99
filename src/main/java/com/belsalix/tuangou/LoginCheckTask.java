/*
 * Checks the stored login in the background by fetching user info with two credential strings. On
 * the UI thread it then either resumes seat selection with the activity's saved login fields, or
 * opens LoginActivity with request code 9. Before opening LoginActivity it records the seat screen
 * under "fromtologin" in the common preferences.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.User;

final class LoginCheckTask extends AsyncTask {
	final SelectSeatActivity activity;

	LoginCheckTask(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
        // Expects exactly two strings: index 0 and 1 are passed as the first and second
        // getUserInfo arguments.
        final String[] credentials = (String[]) params;

		// 获取用户信息
		final ServerDataAccess dataAccess = new ServerDataAccess();
        return dataAccess.getUserInfo(credentials[0], credentials[1]);
	}

	@Override
	protected final void onPostExecute(final Object result) {
        final User user = (User) result;
        activity.hideLoading();
		// A null result and a user whose login result is false are both treated as an expired
		// login.
		if (null != user && user.isLoginresult()) {
            activity.continueAfterLogin(activity.loginUserId, activity.loginSessionKey,
                    activity.loginEquipment);
		} else {
            activity.getCommonPreferences()
					.edit()
					.putString("fromtologin", "belsalix_SelectSeatActivity")
					.commit();
			// 跳转登录页面
            final Intent intent = new Intent(activity, LoginActivity.class);
			Toast.makeText(activity.getApplicationContext(), "登录过期",
					Toast.LENGTH_SHORT).show();
            activity.startActivityForResult(intent, 9);
		}
	}
}
