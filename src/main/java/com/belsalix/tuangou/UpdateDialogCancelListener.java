/*
 * Negative button of the update dialog; it only dismisses the dialog, so the installed version
 * stays in use.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements android.content.DialogInterface.OnClickListener{
	final AppUpdateCheckTask task;
	
	UpdateDialogCancelListener(AppUpdateCheckTask task) {
		super();
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
