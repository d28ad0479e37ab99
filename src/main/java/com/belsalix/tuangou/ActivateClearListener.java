/*
 * Clears the phone number field of the activation screen when its clear control is tapped.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ActivateClearListener implements View.OnClickListener {
	final ActivateActivity activity;

	ActivateClearListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.bindMobileEdit.setText("");
	}
}
