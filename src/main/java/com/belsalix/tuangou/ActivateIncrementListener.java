/*
 * Raises the recharge count by one per tap and refreshes the shown value; there is no upper bound
 * here.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateIncrementListener implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateIncrementListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rechargeCount += 1;
		activity.updateRechargeValue();
	}
}
