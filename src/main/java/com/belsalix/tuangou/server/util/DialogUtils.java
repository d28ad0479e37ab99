/*
 * Shows confirm dialogs built with CustomDialogBuilder and does nothing when the Activity is null
 * or finishing. The one-button form builds its dialog directly, while both two-button forms go
 * through show and differ only in the cancelable flag.
 */
package com.belsalix.tuangou.server.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

/**
 * 对话框工具(界面已结束时不显示)
 */
public final class DialogUtils {

	/**
	 * 单按钮提示框
	 */
	public static void showConfirmDialog(Activity activity, String message, String yesText,
			DialogInterface.OnClickListener yesListener) {
		// Showing a window for a finishing Activity can fail with a bad token, so the call is
		// dropped silently, and the caller gets no sign of it.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		builder.setMessageText(message);
		builder.setYesButton(yesText, yesListener);
		builder.create().show();
	}

	/**
	 * 双按钮确认框
	 */
	public static void showConfirmDialog(Activity activity, String message, String yesText,
			DialogInterface.OnClickListener yesListener, String noText, DialogInterface.OnClickListener noListener) {
		// Identical to showDialogNotCancelable except that true is passed as the cancelable flag.
		show(activity, message, yesText, yesListener, noText, noListener, true);
	}

	/**
	 * 双按钮确认框，不可取消
	 */
	public static void showDialogNotCancelable(Activity activity, String message, String yesText,
			DialogInterface.OnClickListener yesListener, String noText, DialogInterface.OnClickListener noListener) {
		show(activity, message, yesText, yesListener, noText, noListener, false);
	}

	private static void show(Activity activity, String message, String yesText,
			DialogInterface.OnClickListener yesListener, String noText, DialogInterface.OnClickListener noListener,
			boolean cancelable) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		builder.setMessageText(message);
		builder.setYesButton(yesText, yesListener);
		builder.setNoButton(noText, noListener);
		builder.setCancelableFlag(cancelable);
		builder.create().show();
	}
}
