/*
 * Login screen. onCreate wires the account field, get-code button, login button and third-party
 * buttons to helper listeners, which fill password, phone, loginType and accountType and start the
 * requests. Results come back through handleLoginResult, loginWithWeixinCode or the registered
 * LoginAuthReceiver. The static instance and the handler with timeoutTask are shared with those
 * helpers. onDestroy removes the pending task, unregisters the receiver and clears instance.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.tencent.tauth.TAuthView;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;

/**
 * 登录/注册: 手机号+动态验证码(首次登录即注册)、邮箱/手机+密码, 以及微信、微博和第三方授权登录.
 * 成功后保存会话并回到打开登录的页面(其标记写在偏好"fromtologin").
 */
public class LoginActivity extends BaseActivity {
	public static LoginActivity instance;
	/** 登录请求的appType */
	static String sourceTag = "31";

	TextView errorText;
	TextView getCodeButton;
	String[] emailDomains = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "139.com", "gmail.com",
			"hotmail.com" };

	/** 密码或动态验证码 */
	String password;
	String phone;
	/** 登录方式: "1"密码, "2"动态验证码 */
	String loginType;
	/** 账号类型: "1"手机, "2"邮箱 */
	String accountType;

	Handler handler = new Handler();
	Runnable timeoutTask;
	int retryCount;

	WXApiHelper helper;
	Weibo weiboAuth;

	private AutoCompleteTextView accountView;
	private LoginAuthReceiver authReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userlogin);
		instance = this;

		((TextView) findViewById(R.id.show_text)).setText("登录");
		errorText = (TextView) findViewById(R.id.login_error);
		getCodeButton = (TextView) findViewById(R.id.login_getcode);
		accountView = (AutoCompleteTextView) findViewById(R.id.login_account);
		EditText passwordView = (EditText) findViewById(R.id.login_password);

		accountView.addTextChangedListener(new LoginEmailWatcher(this, new ArrayList<String>(), accountView));
		getCodeButton.setOnClickListener(new SendCodeClickListener(this, accountView));
		findViewById(R.id.login_btn).setOnClickListener(new LoginClickListener(this, passwordView, accountView));
		findViewById(R.id.back_btn).setOnClickListener(new LoginCloseListener(this));

		// 第三方登录
		weiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html");
		findViewById(R.id.login_weixin).setOnClickListener(new LoginAuthClickListener(this));
		findViewById(R.id.login_weibo).setOnClickListener(new LoginDialogListener(this));
		findViewById(R.id.login_alipay).setOnClickListener(new LoginAlipayClickListener(this));

		authReceiver = new LoginAuthReceiver(this);
		// The exported flag exists from API 33; RECEIVER_NOT_EXPORTED stops other apps from
		// delivering this broadcast to the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(authReceiver, new IntentFilter("com.tencent.auth.BROWSER"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(authReceiver, new IntentFilter("com.tencent.auth.BROWSER"));
		}
	}

	/**
	 * 账号输入框中是否为手机号
	 */
	final boolean isMobileInput() {
		return DateUtils.isPhoneNumber(accountView.getText().toString());
	}

	/**
	 * 渐显/渐隐获取验证码按钮
	 */
	final void animateGetCodeButton(boolean show) {
		// Showing a button that is already visible is skipped, but hiding is never skipped.
		if (show && getCodeButton.getVisibility() == View.VISIBLE) {
			return;
		}
		// Fades in from 0 to 1 or out from 1 to 0 over 300 ms.
		Animation animation = show ? new AlphaAnimation(0.0F, 1.0F) : new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(300L);
		animation.setAnimationListener(new LoginAnimationListener(this, show));
		getCodeButton.startAnimation(animation);
	}

	final void showLoginProgress() {
		// Clears the previous error before the new attempt.
		errorText.setText("");
		showLoading("正在登录...");
	}

	/**
	 * 登录结果: 成功时保存会话并返回来源页面, 失败时显示错误
	 */
	final void handleLoginResult(User user, TextView errorView, String errorMsg) {
		hideLoading();
		// Success depends only on a non-empty sessionKey, so a user without one counts as a
		// failure. A null or empty errorMsg falls back to the default text.
		if (user == null || user.getSessionKey() == null || "".equals(user.getSessionKey())) {
			errorView.setText(errorMsg != null && !"".equals(errorMsg) ? errorMsg : "登录失败,请检查账号和密码或验证码");
			return;
		}
		LogUtil.info("belsalix_LoginActivity", "login success, fromtologin:"
				+ getCommonPreferences().getString("fromtologin", ""));
		SharedPreferences.Editor editor = getCommonPreferences().edit();
		editor.putString("sessionKey", user.getSessionKey());
		editor.putString("userId", user.getUserId());
		editor.putString("headPic", user.getHeadImgPath());
		editor.putString("nickname", user.getNickName());
		editor.putString("alipayAccessToken", user.getAlipayAccessToken());
		editor.putInt("yinhua", user.getYinHuaCount());
		// The phone is stored, trimmed, only when the mobile passes isPhoneNumber; otherwise any
		// phone saved earlier stays.
		if (user.getMobile() != null && DateUtils.isPhoneNumber(user.getMobile())) {
			editor.putString("phone", user.getMobile().trim());
		}
		// commit writes synchronously, so the session is stored before the result is set and the
		// screen closes.
		editor.commit();
		getApp().setUserCache(user);

		// 绑定推送通道
		new SavedInfoSubmitTask(this).execute();
		// RESULT_OK tells the page that opened the login that the login succeeded.
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * 打开第三方授权页面, 结果以广播"com.tencent.auth.BROWSER"返回
	 */
	final void startThirdPartyLogin(String clientId, String target) {
		// The client id and target travel as extras; the requested scope is always the same.
		Intent intent = new Intent(this, TAuthView.class);
		intent.putExtra("client_id", clientId);
		intent.putExtra("scope", "get_user_info,get_simple_userinfo");
		intent.putExtra("target", target);
		startActivity(intent);
	}

	/**
	 * 微信授权返回的code换取用户
	 */
	public final void loginWithWeixinCode(String code) {
		new TokenLoginTask(this).execute(code);
	}

	@Override
	public void onBackPressed() {
		// The back key acts exactly like the back button, so both go through LoginCloseListener.
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending timeout work so it cannot run after the screen is destroyed.
		handler.removeCallbacks(timeoutTask);
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(authReceiver);
		// Clears the static handle only when it still points at this screen, so a newer
		// LoginActivity keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
