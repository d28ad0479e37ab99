/*
 * Dialog button handler that shuts the app down from whichever screen showed the dialog, using the
 * application object's shared location client and the ActivityManager screen registry.
 */
package com.belsalix.tuangou.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.util.ActivityManager;

/**
 * 确认退出: stops the location client and finishes every open screen.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final BaseActivity base;
	private final Activity activity;

	ExitConfirmListener(BaseActivity base, Activity activity) {
		this.base = base;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TuanGou app = (TuanGou) base.getApplication();
		// The client is stopped only when it exists and is running; an exit before it was created
		// or after it stopped skips this step.
		if (app.locationClient != null && app.locationClient.isStarted()) {
			app.locationClient.stop();
		}
		ActivityManager.finishAll();
		// The showing screen is finished explicitly as well as through finishAll.
		activity.finish();
	}
}
