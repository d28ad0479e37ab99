/*
 * Click handler for the custom dialog's "no" button. It runs the caller's listener, if there is
 * one, with the dialog and which = 0, then dismisses the dialog.
 */
package com.belsalix.tuangou.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * 文件说明：取消
 * 
 */
final class NoClickListener implements View.OnClickListener {
	final CustomDialog dialog;
	private final DialogInterface.OnClickListener listener;

	NoClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		if (this.listener != null) {
			// The which value is the same as YesClickListener's, so a single listener given to
			// both buttons receives identical arguments from either.
			this.listener.onClick(this.dialog, 0);
		}
		this.dialog.dismiss();
	}
}
