package com.belsalix.tuangou.server.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsalix.tuangou.server.object.AppVersion;

final class UpdateKeyListener implements DialogInterface.OnKeyListener{
	private final AppVersion version;
	final UpdateAppUtil updateUtil;
	
	UpdateKeyListener(UpdateAppUtil _updateUtil, AppVersion _version) {
		updateUtil = _updateUtil;
		version = _version;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		// The back key sends the download to the background rather than cancelling it. Returning
		// false leaves the event unconsumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			UpdateAppUtil.setBackgrounded(updateUtil);
			UpdateAppUtil.showNotification(updateUtil, 0, version);
		}
		return false;
	}
}
