package com.belsalix.tuangou.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * 文件说明：确定
 * 
 */
final class YesClickListener implements View.OnClickListener {
	YesClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	final CustomDialog dialog;
	private final DialogInterface.OnClickListener listener;

	@Override
	public final void onClick(View view) {
		// The listener always gets which = 0, not BUTTON_POSITIVE; a null listener is skipped
		// and the dialog is still dismissed.
		if (this.listener != null) {
			this.listener.onClick(this.dialog, 0);
		}
		this.dialog.dismiss();
	}
}
