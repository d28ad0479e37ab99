/*
 * Receives the QQ authorization broadcast. When it carries an access token, it logs in through
 * LoginActivity.loginWithThirdParty as type "1", using whatever the account field holds.
 */
package com.belsalix.tuangou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class LoginActivity$AuthReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	public LoginActivity$AuthReceiver(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		Bundle bundle = intent.getExtras();
		String token = bundle.getString("access_token");
		String error = bundle.getString("error");

		if (token != null) {
			String userName = activity.accountInput.getText().toString();
			activity.loginWithThirdParty(userName, token, "1");
		}
		// Token and error are checked independently, so a broadcast carrying both starts the login
		// and also shows the toast.
		if (error != null)
			Toast.makeText(activity, "token信息获取失败", Toast.LENGTH_SHORT).show();

	}

}
