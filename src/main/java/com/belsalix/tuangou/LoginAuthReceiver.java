/*
 * Receives the result broadcast of the third-party authorization page and, on the owning login
 * screen, either starts the login with the returned token or shows a failure toast.
 */
package com.belsalix.tuangou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 第三方授权页面(startThirdPartyLogin)的结果广播: 拿到token则登录, 否则提示失败.
 */
final class LoginAuthReceiver extends BroadcastReceiver {
	/**
	 * The login screen that registered this receiver; it is the toast's context and is handed to
	 * the login task.
	 */
	final LoginActivity activity;

	LoginAuthReceiver(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Bundle bundle = intent.getExtras();
		String token = bundle.getString("access_token");
		String error = bundle.getString("error");

		// The token and the error are checked separately, so an intent that carries both starts
		// the login and also shows the failure toast.
		if (token != null) {
			new SinaLoginTask(activity).execute(token, "1");
		}
		if (error != null)
			Toast.makeText(activity, "token信息获取失败", Toast.LENGTH_SHORT).show();
	}
}
