/*
 * Requests a login code by SMS. After the phone passes the check, it builds a PostSendSms with SMS
 * type "2", the phone in its data and fixed client and channel ids. It then shows a loading
 * indicator and runs SendSmsTask, which hides it and starts the resend countdown.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.belsalix.tuangou.server.object.SendsmsData;
import com.belsalix.tuangou.server.object.requestob.PostSendSms;
import com.belsalix.tuangou.server.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

final class SendCodeClickListener implements View.OnClickListener {
	final LoginActivity activity;

	SendCodeClickListener(LoginActivity activity, AutoCompleteTextView mPhoneView) {
		super();
		this.activity = activity;
		this.mPhoneView = mPhoneView;
	}
	
	private final AutoCompleteTextView mPhoneView;

	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "btn_getDynamicCode");
		String phone = mPhoneView.getText().toString();
		boolean validPhone = DateUtils.isPhoneNumber(phone);
		// An invalid number shows an error and sends nothing, so no loading indicator is left
		// showing.
		if (!validPhone) {
			activity.errorText.setText("请输入正确的手机号");
			return;
		}
		PostSendSms postSendSms = new PostSendSms();
		postSendSms.setSessionKey("");
		postSendSms.setSmsType("2");
		postSendSms.setUserName("");
		postSendSms.setData(new SendsmsData("", phone));
		
		activity.showLoading("获取动态验证码");
		postSendSms.setClientID("31");
		postSendSms.setChannelID("31");
		new SendSmsTask(activity).execute(postSendSms);

		
	}
}
