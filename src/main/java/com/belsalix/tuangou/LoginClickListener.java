/*
 * Handles the login button: it clears the error text, hides the keyboard and picks the login mode
 * from the password length. A password under six characters is treated as an SMS code for a phone
 * login, with loginType "2". Otherwise it is a password login with loginType "1", and an "@"
 * switches accountType to "2" for email. UserLoginTask reads password and accountType back from
 * the activity, so they are set before it starts.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.belsalix.tuangou.server.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity, EditText passwordField, AutoCompleteTextView phoneView) {
		super();
		this.activity = activity;
		this.passwordField = passwordField;
		this.phoneView = phoneView;
	}

	private final EditText passwordField;
	private final AutoCompleteTextView phoneView;
	
	
	public void onClick(View v) {
		this.activity.errorText.setText("");
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
		
		// For example, "4821" (four characters) takes the code path, while "abc123" (six
		// characters) takes the password path.
		activity.password = passwordField.getText().toString();
		// 少于6位时按动态验证码登录
		if(activity.password.length()<6){
			MobclickAgent.onEvent(activity, "btn_checkDynamicCode");
				String phone = phoneView.getText().toString();
				activity.password = passwordField.getText().toString();
				activity.accountType = "1";
				activity.loginType = "2";
				// An empty phone shows a prompt, an invalid number shows an error, and an empty
				// code only clears the error text.
				if (phone != null && !phone.equals(""))
					if (!DateUtils.isPhoneNumber(phone)){
						activity.errorText.setText("请输入正确的手机号");
					}else if (activity.password != null && !activity.password.equals("")){						
						activity.getCommonPreferences().edit().putString("phone", phone).commit();
							new UserLoginTask(activity).execute(phone,activity.loginType);
					}else
						activity.errorText.setText("");
					else
						activity.errorText.setText("请输入手机号");
				
	
		}else{
			// Only this path stores the phone on the activity; the code path passes it to the task
			// alone.
			activity.phone = phoneView.getText().toString();
			activity.password = passwordField.getText().toString();
			activity.accountType = "1";
			activity.loginType = "1";
			if (activity.phone != null && !activity.phone.equals(""))
				if (activity.password != null && !activity.password.equals("")){
					// An "@" marks the input as an email address and sets accountType to "2"
					// before the email is checked.
					if (activity.phone.indexOf("@") >= 0) {
						activity.accountType = "2";
						Pattern pattern = Pattern
								.compile("");
						Matcher matcher = pattern.matcher(activity.phone);
						boolean valid = matcher.find();
						if (!valid) {
							activity.errorText
									.setText("请输入正确的邮箱或手机号");
							return;
						}
					}else{
						// Input without "@" must pass the phone-number check.
						boolean valid = DateUtils.isPhoneNumber(activity.phone);
						if (!valid) {
							activity.errorText.setText("请输入正确的手机号或邮箱");
							return;
						}
					}
					// Only input that passed its check reaches this point, sent with loginType
					// "1".
					new UserLoginTask(activity).execute(activity.phone,activity.loginType);
				}else
					activity.errorText.setText("");
			else
				activity.errorText.setText("");
		}
	}
}
