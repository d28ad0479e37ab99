/*
 * On a dialog button, clicks the screen's back button in code, so the usual back handling runs:
 * the support panel closes or the screen finishes.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CardInfoDialogBackListener implements DialogInterface.OnClickListener {

	final CardInfoActivity activity;

	CardInfoDialogBackListener(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.findViewById(R.id.back_btn).performClick();
	}
}
