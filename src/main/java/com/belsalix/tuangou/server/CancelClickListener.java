/*
 * Click handler for the network error dialog's cancel button; it keeps the dialog reference but
 * does nothing when clicked.
 */
package com.belsalix.tuangou.server;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final NetworkErrorDialog networkErrorDialog;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
	CancelClickListener(NetworkErrorDialog networkErrorDialog) {
		this.networkErrorDialog = networkErrorDialog;
	}
}
