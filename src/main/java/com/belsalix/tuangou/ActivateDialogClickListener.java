/*
 * Dialog button handler that, on any button press, asks the owning ActivateActivity to run its
 * checkCard step.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

/**
 * 激活
 */
final class ActivateDialogClickListener implements DialogInterface.OnClickListener {
	final ActivateActivity activity;
	
	ActivateDialogClickListener(final ActivateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.checkCard();
	}
}
