/*
 * Lets a user sign in with a phone number or email address and password, or through QQ
 * authorization, then reports back to the caller named by the "from" extra. initData registers
 * LoginActivity$AuthReceiver for the QQ browser broadcast, and onDestroy unregisters it. The login
 * button validates input and sends the request with a LoginCallback built from this activity and
 * the account. saveLoginResult persists the session to preferences, and onLoginResult maps "from"
 * to a result. Cancel and the back key clear the stored session key and user id before finishing.
 */
package com.belsalix.tuangou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.parser.LoginParser;
import com.belsalix.tuangou.parser.UserInfoParser;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.util.StringUtils;
import com.belsalix.tuangou.vo.LoginResult;
import com.belsalix.tuangou.vo.RequestVo;
import com.tencent.tauth.TAuthView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

	/**
	 * Package-visible so LoginActivity$AuthReceiver can read the typed account when a QQ token
	 * arrives.
	 */
	EditText accountInput;
	EditText passwordInput;
	private CheckBox agreeCheckBox;
	private ImageView qqLoginIcon;
	private LoginActivity$AuthReceiver authReceiver;

	private TextView cancelButton;
	private TextView loginButton;
	private TextView registerButton;
	private TextView shopWebsiteButton;
	
	PreferenceHelper settings;
	/**
	 * Caller tag from the "from" extra. The values "pay", "setting", "myorder" and "useyinhua"
	 * choose how results and cancellations are reported, and anything else just finishes.
	 */
	private String from;
	
	@Override
	protected final void initViews() {
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		loginButton = (TextView) findViewById(R.id.login_button);
		registerButton = (TextView) findViewById(R.id.register_button);
		shopWebsiteButton = (TextView) findViewById(R.id.shop_button);
		
		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.password_input);
		agreeCheckBox = (CheckBox) findViewById(R.id.agreement_check);
		qqLoginIcon = (ImageView) findViewById(R.id.qq_login_icon);
	}

	public final void onLoginResult(LoginResult result) {

		// Result codes follow the caller. pay returns 1 with the session key, user name, user id
		// and yinhua, setting returns 2, and myorder returns 3 with an empty intent.
		if("pay".equals(from)){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			
			bundle.putString("sessionKey", result.getSessionKey());
			bundle.putString("userName", result.getUserName());
			bundle.putString("userId", result.getUserId());
			bundle.putString("yinhua", result.getYinhua());
			
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();
		}else if("setting".equals(from)){
			Intent backIntent = new Intent();
			Bundle bd = new Bundle();
			
			// The mobile number is preferred as the display name; if both values are empty, no
			// userName extra is set.
			if(!"".equals(result.getMobile())){
				bd.putString("userName", result.getMobile()); //存放手机号
			}else if(!"".equals(result.getUserName())){
				bd.putString("userName", result.getUserName());
			}
			
			backIntent.putExtras(bd);
			setResult(2, backIntent);
			finish();			
		}else if("myorder".equals(from)){
			setResult(3, new Intent());
			finish();
		}else if("useyinhua".equals(from)){
			// Starts the next screen before finishing, so the user goes on to it instead of
			// returning to the caller.
			Intent toUseYinHuaActiity = new Intent(LoginActivity.this, UseYinHuaActivity.class);
			startActivityWithAnim(toUseYinHuaActiity);
			finish();
		}else{
			finish();
		}
	}	
		
	public final void fetchUserInfo(String account, LoginResult result) {
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;

		StringBuffer sb = new StringBuffer();
		// The user id fills both the path and the username parameter, with the session key
		// appended. UserInfoCallback receives the account and the login result.
		sb.append("/user/").append(result.getUserId())
			.append("?username=").append(result.getUserId())
			.append("&sessionKey=").append(result.getSessionKey());
		requestVo.requestUrl = sb.toString();
		requestVo.jsonParser = new UserInfoParser();

		showLoading = true;
		request(requestVo, new UserInfoCallback(this, account, result));

	}

	public final void loginWithThirdParty(String account, String token, String type) {
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;

		StringBuffer sb = new StringBuffer();
		// Token and type go straight into the query string, and LoginParser reads the reply the
		// same way as for the password login.
		sb.append("/user/thirdLogin?token=").append(token)
			.append("&type=").append(type);
		requestVo.requestUrl = sb.toString();
		requestVo.jsonParser = new LoginParser();

		showLoading = true;
		request(requestVo, new LoginCallback(this, account));
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.layout_login);
		showTabBar = false;
	}

	public final void saveLoginResult(LoginResult result) {
		PreferenceHelper pref = new PreferenceHelper(this);
		pref.putString("userId", result.getUserId());
		pref.putString("sessionKey", result.getSessionKey());
		// Uses the same precedence as the setting branch of onLoginResult: the mobile number
		// first, else the user name, else the stored name is left unchanged. yinhua is always
		// written.
		if (!"".equals(result.getMobile())) {
			pref.putString("userName", result.getMobile());
		} else if(!"".equals(result.getUserName())){
			pref.putString("userName", result.getUserName());
		}pref.putString("yinhua", result.getYinhua());
	}

	@Override
	protected final void initData() {
		authReceiver = new LoginActivity$AuthReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.auth.BROWSER");
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out.
		// Earlier versions register without a flag.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(authReceiver, intentFilter);
		}
		
		settings = new PreferenceHelper(this);
		String userName = settings.getString("userName", "");
		
		from = getIntent().getStringExtra("from");
		
		// A stored name starting with "qq" is not prefilled. from is read before this return, so
		// it is always set.
		if(userName.startsWith("qq")){
			return;
		}else{
			accountInput.setText(userName);
		}
	}

	@Override
	protected final void bindEvents() {
		cancelButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		shopWebsiteButton.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);
		
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			// Cancelling clears the stored session key and user id, then reports a code that
			// matches the caller.
			settings.putString("sessionKey", "");
			settings.putString("userId", "");
			if("setting".equals(from)){
				setResult(2, null);
			}else if("myorder".equals(from)){
				setResult(3, null);
			}else if("useyinhua".equals(from)){
				finish();
			}else{
				setResult(1, null);	
			}
			finish();
			break;
		case R.id.login_button:
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			
			// Validation stops at the first failure. It checks for an empty account, then an
			// account that is neither a phone number nor an address of the form name@domain with
			// one to three dotted suffixes, then an empty password.
			if("".equals(account)){
				showToast("账号不能为空");
				break;
			}else if(!StringUtils.isPhoneNumber(account) && 
					!Pattern.compile("[a-zA-Z0-9_]+@[a-zA-Z0-9]+(\\.[a-zA-Z]+){1,3}").matcher(account).matches()){
				showToast("请输入正确的邮箱或者手机号码");
				break;
			}else if("".equals(password)){
				showToast("密码不能为空");
				break;
			}
			
			// userType is 1 for a phone number and 2 for anything else that passed validation,
			// that is, an email address.
			String loginType = "1";
			if (!StringUtils.isPhoneNumber(account)) {
				loginType = "2";
			}
			
			if (!"".equals(account) && !"".equals(password)) {
				RequestVo requestVo = new RequestVo();
				requestVo.context = this;

				StringBuffer sb = new StringBuffer();
				// The password goes out as its lowercase MD5 hex string, and type is always 2
				// here.
				sb.append("/user/login?username=")
					.append(account)
					.append("&password=")
					.append(Md5Util.md5(password).toLowerCase())
					.append("&type=2")
					.append("&userType=")
					.append(loginType);
				requestVo.requestUrl = sb.toString();
				requestVo.jsonParser = new LoginParser();

				showLoading = false;
				request(requestVo, new LoginCallback(this, account));
			}
			break;
		case R.id.qq_login_icon:
			// Opens the QQ authorization view; the receiver registered in initData listens for the
			// com.tencent.auth.BROWSER action.
			Intent qqIntent = new Intent(this, TAuthView.class);
			qqIntent.putExtra("client_id", "YOUR_QQ_APP_ID");
			qqIntent.putExtra("scope", "get_user_info,get_simple_userinfo");
			qqIntent.putExtra("target", "_self");
			startActivity(qqIntent);

			break;
		case R.id.register_button:
			Intent toRegister = new Intent(this, RegisterActivityStep1.class);
			// Passes the caller tag on to registration.
			toRegister.putExtra("from", from);
			startActivityWithAnim(toRegister);
			
			break;
		case R.id.shop_button:
	    	Uri uri = Uri.parse("http://www.ticketshop.example");
	    	Intent it = new Intent(Intent.ACTION_VIEW, uri);
	    	startActivity(it);
	    	showToast("浏览官方网站");
	    	break;
		default:
			break;
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in initData.
		if (authReceiver != null) {
			unregisterReceiver(authReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key follows the cancel path but reports 4 for useyinhua. It consumes the
			// event, so the default back handling does not run.
			settings.putString("sessionKey", "");
			settings.putString("userId", "");
			if("setting".equals(from)){
				setResult(2, null);
			}else if("myorder".equals(from)){
				setResult(3, null);
			}else if("useyinhua".equals(from)){
				setResult(4, null);
			}else{
				setResult(1, null);	
			}	
			finish();
			return true;
		}else{
			return false;
		}
	}
	
	@Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
