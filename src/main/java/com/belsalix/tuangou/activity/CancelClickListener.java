/*
 * Only dismisses the dialog it is handed and keeps no state, so one instance can serve any dialog.
 */
package com.belsalix.tuangou.activity;

import android.content.DialogInterface;

/**
 * The "取消" button of a dialog: closes the dialog and does nothing else.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
