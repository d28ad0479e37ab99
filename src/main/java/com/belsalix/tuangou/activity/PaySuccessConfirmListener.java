/*
 * Dialog handler shown after a completed payment.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After payment: opens the order list, which reloads because of the "from" extra.
 */
final class PaySuccessConfirmListener implements DialogInterface.OnClickListener {
	final PayActivity activity;

	PaySuccessConfirmListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MyorderActivity.class);
		intent.putExtra("from", "pay");
		activity.startActivityWithAnim(intent);
		// PayActivity is finished, so Back from the order list does not return to the paid order.
		activity.finish();
	}
}
