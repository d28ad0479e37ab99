/*
 * Shows a custom dialog with an info icon, the given title and message, and a retry and a cancel
 * button.
 */
package com.belsalix.tuangou.server.mobilepay;

import android.app.Activity;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

public final class PayDialogHelper {
	/**
	 * show retry dialog.
	 * 
	 * @param activity Activity
	 * @param title title
	 * @param message message
	 */
	public static void showRetryDialog(Activity activity, String title, String message) {
		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(activity);
		dialogBuilder.setIcon(R.drawable.infoicon);

		dialogBuilder.setTitleText(title);
		dialogBuilder.setMessageText(message);
		// Both buttons get listeners with empty onClick bodies, so neither click runs code of its
		// own here.
		dialogBuilder.setYesButton("重试", new RetryClickListener());
		dialogBuilder.setNoButton("取消", new CancelClickListener());

		dialogBuilder.show();
	}
}
