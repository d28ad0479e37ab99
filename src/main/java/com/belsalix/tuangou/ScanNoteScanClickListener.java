/*
 * Opens the scanner from the card screen, forwarding the page this screen was opened from.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class ScanNoteScanClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteScanClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		Intent scanIntent = new Intent(activity, ScanActivity.class);
		scanIntent.putExtra("from", "order");
		// A second put under the same key replaces the first, so ScanActivity receives this
		// screen's fromPage.
		scanIntent.putExtra("from", activity.fromPage);
		activity.startActivity(scanIntent);
	}
}
