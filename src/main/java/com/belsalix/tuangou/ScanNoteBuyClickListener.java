/*
 * Opens BuyNoteActivity on tap, passing belsalix_ScanNoteActivity under the from extra as the
 * source screen, and leaves the card screen open beneath it.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class ScanNoteBuyClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteBuyClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// 购卡
		Intent buyCardIntent = new Intent(activity,
				BuyNoteActivity.class);
		buyCardIntent.putExtra("from", "belsalix_ScanNoteActivity");
		activity.startActivity(buyCardIntent);
	}
}
