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
		String[] mParams = (String[]) params;
		String param1 = mParams[0];
		String param2 = mParams[1];

		ServerDataAccess dataAccess = new ServerDataAccess();

		return dataAccess.getUserInfo(param1, param2);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		User user = (User) obj;
		activity.hideLoading();
		if (user != null && user.isLoginresult()) {
			activity.startWebLoad();
		} else {
			Toast.makeText(activity.appContext, "", Toast.LENGTH_SHORT)
					.show();
			activity.getCommonPreferences()
					.edit()
					.putString("fromtologin", "belsalix_WebActivity")
					.commit();
			Intent it = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(it, 2);
		}
	}
}
