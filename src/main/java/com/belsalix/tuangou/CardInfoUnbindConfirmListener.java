/*
 * Confirms unbinding by showing the loading view and running BindCardTask on the parent's
 * activity. That task unbinds because bound is true whenever this dialog is shown.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CardInfoUnbindConfirmListener implements DialogInterface.OnClickListener {

	final CardInfoBindListener parent;

	CardInfoUnbindConfirmListener(final CardInfoBindListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.showLoading("解除绑定");
		new BindCardTask(parent.activity).execute();
	}
}
