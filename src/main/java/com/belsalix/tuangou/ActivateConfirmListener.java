/*
 * Submits the activation order on confirm, but only after the activity's phone check passes.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateConfirmListener implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateConfirmListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.isPhoneValid()) {
			// ActivateTask later hands this payType to handlePayResult.
			activity.payType = "7";
			ActivateActivity.submitActivateOrder(activity);
		}
	}
}
