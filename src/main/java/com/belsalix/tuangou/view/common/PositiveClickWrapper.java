/*
 * Forwards clicks on EditDialog's positive button to the caller's listener and leaves the dialog
 * open, unlike the negative-button wrapper.
 */
package com.belsalix.tuangou.view.common;

import android.view.View;

final class PositiveClickWrapper implements android.view.View.OnClickListener {
	
	final EditDialog dialog;
	private final android.view.View.OnClickListener listener;
	
	PositiveClickWrapper(EditDialog dialog, android.view.View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		listener.onClick(v);
	}

}
