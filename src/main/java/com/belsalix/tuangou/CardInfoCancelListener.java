/*
 * Leaves the card bound when the unbind dialog's cancel button is pressed; its click does nothing.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CardInfoCancelListener implements DialogInterface.OnClickListener {

	final CardInfoBindListener parent;

	CardInfoCancelListener(final CardInfoBindListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
