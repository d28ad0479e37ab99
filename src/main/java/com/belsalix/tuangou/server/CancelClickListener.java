package com.belsalix.tuangou.server;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final NetworkErrorDialog networkErrorDialog;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
	
	CancelClickListener(NetworkErrorDialog networkErrorDialog) {
		this.networkErrorDialog = networkErrorDialog;
	}
}
