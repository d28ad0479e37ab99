/*
 * Second step of phone registration: initData reads the phone number and source page from the
 * launching Intent and schedules a CountdownTask every second, while count gates the resend
 * button. On submit, onClick checks the SMS code and password format, hashes the password with
 * Md5Util, and posts step 2 to "/user", with RegisterStep2Callback handling the reply.
 * saveLoginResult stores the password field together with the LoginResult session data, so it
 * depends on a submit click having set that field first. The timer lives from initData until
 * onDestroy cancels it.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.parser.LoginParser;
import com.belsalix.tuangou.parser.RegisterParser;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.LoginResult;
import com.belsalix.tuangou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 用户注册第二步
 */
public class RegisterActivityStep2 extends BaseActivity {
	/** 返回 **/
	private TextView backButton;
	/**短信验证码**/
	private EditText registerAuthMsgInput;
	/**输入的密码**/
	EditText registerPasswordInput;
	/**完成**/
	private TextView registerSubmitButtom;

	/** 是否明文显示密码 **/
	private CheckBox showPasswordCheckBox;

	TextView resendAuthMsgButton;
	/** 重发验证码倒计时 **/
	int count = 50;
	/**
	 * Created lazily in initData and cancelled only in onDestroy; a cancelled Timer cannot take
	 * new tasks.
	 */
	private Timer timer;
	Handler handler = new RegisterStep2Handler(this);

	/** 上一个界面传送过来的参数 **/
	String fromPage;

	/** 电话号码 **/
	String phoneNumber;

	/** 验证码 **/
	private String code;

	/**
	 * Holds the trimmed typed text only briefly during a submit click, then its MD5 hash;
	 * saveLoginResult later reads this field.
	 */
	String password;

	@Override
	protected final void initViews() {
		backButton = (TextView) findViewById(R.id.activity_register_two_back_button);
		registerAuthMsgInput = (EditText) findViewById(R.id.edit_register_auth_message);
		registerPasswordInput = (EditText) findViewById(R.id.edit_register_password);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.show_password_check_box);
		registerSubmitButtom = (TextView) findViewById(R.id.register_submit_buttom);
		resendAuthMsgButton = (TextView) findViewById(R.id.get_auth_message);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_register_two);
		showTabBar = false;
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		fromPage = intent.getStringExtra("from");
		phoneNumber = intent.getStringExtra("phoneNum");

		// Reuses an existing timer; the schedule below has delay 0 and period 1000 ms, so the
		// first CountdownTask run happens at once and then every second.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new CountdownTask(this), 0, 1000);
	}

	@Override
	protected final void bindEvents() {
		backButton.setOnClickListener(this);
		registerSubmitButtom.setOnClickListener(this);
		resendAuthMsgButton.setOnClickListener(this);
		showPasswordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.activity_register_two_back_button:
			finish();
			break;

		// 完成注册
		case R.id.register_submit_buttom:
			// 获取验证码
			code = registerAuthMsgInput.getText().toString();
			password = registerPasswordInput.getText().toString().trim();
			// The code is not trimmed, so only an exactly empty field is rejected here.
			if ("".equals(code)) {
				showToast("验证码不能为空");
				return;
			}

			// Whole-string match of 6 to 20 ASCII letters or digits after trimming: "abc123"
			// passes, while "abc12" (5 chars) or "abc 123" (inner space) fails.
			if (!Pattern.compile("^([a-zA-Z\\d]{6,20})$").matcher(password).matches()) {
				showToast("密码格式不对");
				return;
			}
			// Sent as the same lowercase md5 that login sends.
			password = Md5Util.md5(password);
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.requestUrl = "/user";
			HashMap<String, String> requestDataMap = new HashMap<String, String>();
			requestDataMap.put("step", "2");
			requestDataMap.put("mobile", phoneNumber);
			requestDataMap.put("authNum", code);
			requestDataMap.put("password", password);
			vo.requestDataMap = requestDataMap;
			// The step-2 reply is parsed with LoginParser, the same parser type that login uses,
			// and RegisterStep2Callback receives the result.
			vo.jsonParser = new LoginParser();
			request(vo, new RegisterStep2Callback(this));
			break;
		case R.id.get_auth_message:
			// Resend is refused while count is non-zero; count starts at 50, so the first resend
			// has to wait for CountdownTask to bring it to 0.
			if (count != 0) {
				showToast("请稍后再发请求");
				return;
			}
			vo = new RequestVo();
			vo.context = this;
			vo.requestUrl = "/user";
			requestDataMap = new HashMap<String, String>();
			// Step 1 asks for a new SMS code for the same phoneNumber, which was taken from the
			// Intent in initData.
			requestDataMap.put("step", "1");
			requestDataMap.put("mobile", phoneNumber);
			vo.requestDataMap = requestDataMap;
			vo.jsonParser = new RegisterParser();
			request(vo, new ResendCodeCallback(this));

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops further CountdownTask runs against a destroyed
		// activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	/**
	 * 保存登录信息
	 * 
	 * @param loginResult
	 */
	public final void saveLoginResult(LoginResult loginResult) {
		// Writes four keys: the hashed password, the user id, the session key, and the mobile
		// number stored as userName.
		PreferenceHelper userPrefs = new PreferenceHelper(this);
		// Saves the password field as set by the last submit click, which is the value returned by
		// Md5Util.md5.
		userPrefs.putString("password", password);
		userPrefs.putString("userId", loginResult.getUserId());
		userPrefs.putString("sessionKey", loginResult.getSessionKey());
		userPrefs.putString("userName", loginResult.getMobile());
	}

}
