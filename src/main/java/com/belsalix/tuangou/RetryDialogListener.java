/*
 * Resubmits the activation order through the task's activity when the retry dialog is clicked,
 * whichever button was pressed.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final ActivateTask task;

	RetryDialogListener(ActivateTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActivateActivity.submitActivateOrder(task.activity);
	}
}
