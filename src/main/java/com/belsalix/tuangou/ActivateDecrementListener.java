/*
 * Lowers the recharge count by one per tap, never below 1, then refreshes the shown value.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateDecrementListener implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateDecrementListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Example: a count of 1 would give 0, which is not above 0, so it stays 1; the refresh
		// still runs.
		if (activity.rechargeCount - 1 > 0) {
			activity.rechargeCount -= 1;
		}
		activity.updateRechargeValue();
	}
}
