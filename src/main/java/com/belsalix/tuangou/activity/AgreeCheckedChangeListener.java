/*
 * Enables the login button while the agreement box is ticked and disables it when the box is
 * unticked.
 */
package com.belsalix.tuangou.activity;

import android.widget.CompoundButton;

import com.belsalix.tuangou.R;

/**
 * Login is possible only while the user agreement is ticked.
 */
final class AgreeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AgreeCheckedChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs only on a change, so the button's starting state has to match the box's starting
		// state.
		activity.findViewById(R.id.login_button).setEnabled(isChecked);
	}
}
