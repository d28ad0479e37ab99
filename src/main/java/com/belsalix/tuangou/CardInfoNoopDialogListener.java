/*
 * Dialog click listener whose click does nothing, leaving the card info screen as it is.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CardInfoNoopDialogListener implements DialogInterface.OnClickListener {

	final CardInfoActivity activity;

	CardInfoNoopDialogListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
