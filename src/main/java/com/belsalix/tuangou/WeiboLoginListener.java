/*
 * Receives the Weibo OAuth result. On completion it builds an access token from access_token and
 * expires_in. If the session is valid, it saves the token and its expiry time in the common
 * preferences and starts SinaLoginTask with the token and "3". Cancellation, dialog errors and SDK
 * exceptions only show a long toast.
 */
package com.belsalix.tuangou;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * 微博验证接口回调
 * 
 *
 */
final class WeiboLoginListener implements WeiboAuthListener {

	WeiboLoginListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onCancel() {
		// 取消认证
		Toast.makeText(activity.getApplicationContext(), "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle values) {
		// 成功接收信息
		// Obtain the access token and expiration time
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// Create access token
		Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
		// An invalid or expired token is ignored silently: nothing is stored and no login starts.
		if (accessToken.isSessionValid()) {
			token = accessToken.getToken();
			activity.getCommonPreferences().edit().putString("sina_token", accessToken.getToken()).commit();
			// The expiry is stored as a long, committed separately from the token.
			activity.getCommonPreferences().edit().putLong("sina_expire", accessToken.getExpiresTime()).commit();
			new SinaLoginTask(activity).execute(token,"3");
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		// 错误
		Toast.makeText(activity.getApplicationContext(),
				"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// 异常
		Toast.makeText(activity.getApplicationContext(),
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
