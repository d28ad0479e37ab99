/*
 * Finishes the card info screen when the dialog button using this listener is clicked.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CardInfoExitListener implements DialogInterface.OnClickListener {

	final CardInfoActivity activity;

	CardInfoExitListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
