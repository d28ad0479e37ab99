/*
 * Click handler that dials through DetailActivity.dialPhone.
 */
package com.belsalix.tuangou.activity;

import android.view.View;

/**
 * Dials the phone number shown on the detail page it belongs to.
 */
final class PhoneClickListener implements View.OnClickListener {
	final DetailActivity activity;
	private final String phoneNumber;

	PhoneClickListener(DetailActivity activity) {
		this.activity = activity;
		// Read at construction, so the listener keeps this page's number even after phoneText
		// changes.
		this.phoneNumber = activity.phoneText.getText().toString();
	}

	@Override
	public void onClick(View v) {
		activity.dialPhone(phoneNumber);
	}
}
