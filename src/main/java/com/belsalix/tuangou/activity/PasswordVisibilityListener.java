/*
 * Check-box handler on the second registration step that swaps the password field's transformation
 * method.
 */
package com.belsalix.tuangou.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 显示密码: shows the password in plain text while ticked.
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivityStep2 activity;

	PasswordVisibilityListener(RegisterActivityStep2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.registerPasswordInput.setTransformationMethod(isChecked
				? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		// Puts the cursor back at the end of the text after the swap, so typing continues from
		// there.
		activity.registerPasswordInput.setSelection(activity.registerPasswordInput.getText().length());
	}
}
