/*
 * Static helper for payment screens that builds and shows a spinning ProgressDialog; the caller
 * keeps the returned dialog and must dismiss it.
 */
package com.belsalix.tuangou.pay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付相关的对话框
 */
public final class DialogHelper {

	/** Shows and returns a progress window with message; it cannot be cancelled by the user. */
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
