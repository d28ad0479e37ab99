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
		// "隐藏窗口": the download goes on in the background, its progress shown in a notification.
		// The pressed button is ignored.
		UpdateAppUtil.setBackgrounded(updateUtil);
		UpdateAppUtil.showNotification(updateUtil, 0, version);
	}
}
