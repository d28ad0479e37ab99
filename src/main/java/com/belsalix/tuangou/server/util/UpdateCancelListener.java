/*
 * Handles a dialog button press for UpdateAppUtil. It dismisses the dialog, stops the service
 * named by the stored intent through UpdateAppUtil's context, and sets UpdateAppUtil's progress
 * dialog back to 0. The pressed button is not checked.
 */
package com.belsalix.tuangou.server.util;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	private final Intent intent;
	final UpdateAppUtil updateUtil;
	
	UpdateCancelListener(UpdateAppUtil _updateUtil, Intent intent) {
		updateUtil = _updateUtil;
		this.intent = intent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updateUtil.context.stopService(intent);
		updateUtil.progressDialog.setProgress(0);
	}
}
