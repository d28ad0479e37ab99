/*
 * Opens SearchCardActivity with searchType "1", forwarding this screen's fromPage under from; it
 * differs from the sell-card listener only in that searchType value.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class ScanNoteSearchCardClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteSearchCardClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		Intent searchCardIntent = new Intent(activity, SearchCardActivity.class);
		searchCardIntent.putExtra("searchType", "1");
		searchCardIntent.putExtra("from", activity.fromPage);
		activity.startActivity(searchCardIntent);
	}
}
