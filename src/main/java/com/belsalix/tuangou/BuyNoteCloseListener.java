/*
 * Closes the buy note screen when its close view is clicked.
 */
package com.belsalix.tuangou;

import android.view.View;

final class BuyNoteCloseListener implements View.OnClickListener {

	final BuyNoteActivity activity;

	BuyNoteCloseListener(final BuyNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
