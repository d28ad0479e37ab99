/*
 * Submits an activation order with a fixed pay type when clicked, but only if the activity reports
 * the entered phone as valid.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateClickListener3 implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateClickListener3(ActivateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View source) {
		if (activity.isPhoneValid()) {
			activity.payType = "28";
			ActivateActivity.submitActivateOrder(activity);
		}
	}

}
