/*
 * Forwards clicks on EditDialog's send view to the caller's listener without dismissing the
 * dialog.
 */
package com.belsalix.tuangou.view.common;

import android.view.View;

final class SendClickWrapper implements android.view.View.OnClickListener {
	
	final EditDialog dialog;
	private final android.view.View.OnClickListener listener;
	
	SendClickWrapper(EditDialog dialog, android.view.View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		listener.onClick(v);
	}

}
