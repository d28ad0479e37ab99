package com.belsalix.tuangou.server.util;

import android.content.DialogInterface;

import com.belsalix.tuangou.server.object.AppVersion;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener{
	private final AppVersion version;
	final UpdateAppUtil updateUtil;
	
	UpdateDialogClickListener(UpdateAppUtil _updateUtil, AppVersion _version) {
		updateUtil = _updateUtil;
		version = _version;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the notice before downloading. The pressed button is ignored, so every button
		// starts the download.
		updateUtil.cancelNoticeDialog();
		updateUtil.startDownload(0, version);
	}
}
