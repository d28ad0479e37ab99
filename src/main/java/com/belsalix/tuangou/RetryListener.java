/*
 * Dialog button that calls ActivateActivity.submitActivateOrder again for its activity, resending
 * the activation order with the pay type already chosen.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 重试: submits the activation order again with the chosen pay type.
 */
final class RetryListener implements DialogInterface.OnClickListener {
	final ActivateActivity activity;

	RetryListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActivateActivity.submitActivateOrder(activity);
	}
}
