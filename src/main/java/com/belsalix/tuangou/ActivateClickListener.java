/*
 * Handles a click on the activate button: when the activity reports the phone as valid, it sets
 * pay type "38" and submits the activation order.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateClickListener implements View.OnClickListener {

	final ActivateActivity activity;

	ActivateClickListener(final ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isPhoneValid()) {
			activity.payType = "38";
			ActivateActivity.submitActivateOrder(activity);
		}
	}
}
