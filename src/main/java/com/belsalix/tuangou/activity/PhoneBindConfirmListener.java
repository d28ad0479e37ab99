/*
 * Dialog handler that checks the number with StringUtils before saving it to CommitOrderActivity's
 * preferences.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belsalix.tuangou.util.StringUtils;

/**
 * 绑定手机号码: saves the entered number as the receiving phone and shows it.
 */
final class PhoneBindConfirmListener implements DialogInterface.OnClickListener {
	final CommitOrderActivity activity;
	final EditText phoneInput;

	PhoneBindConfirmListener(CommitOrderActivity activity, EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Surrounding spaces are trimmed before validation and saving.
		String phone = phoneInput.getText().toString().trim();
		if (!StringUtils.isPhoneNumber(phone)) {
			activity.showToast("请输入正确的手机号码");
			// An invalid number only shows a toast; nothing is saved and the shown number stays as
			// it was.
			return;
		}
		activity.preferences.putString("receivePhone", phone);
		// The stored value stays unformatted; only the label gets formatPhone's output.
		activity.phoneView.setText(StringUtils.formatPhone(phone));
		activity.phoneLabel.setText("接收手机号码");
	}
}
