/*
 * Click listener for EditDialog's negative button that runs the caller's listener first and then
 * dismisses the dialog.
 */
package com.belsalix.tuangou.view.common;

import android.view.View;

final class NegativeClickWrapper implements android.view.View.OnClickListener {
	
	final EditDialog dialog;
	private final android.view.View.OnClickListener listener;
	
	NegativeClickWrapper(EditDialog dialog, android.view.View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		listener.onClick(v);
		dialog.dismiss();
	}

}
