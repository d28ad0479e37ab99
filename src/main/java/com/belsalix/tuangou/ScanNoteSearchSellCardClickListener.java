/*
 * Opens SearchCardActivity with searchType "0", forwarding this screen's fromPage under from; it
 * differs from the card-search listener only in that searchType value.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

final class ScanNoteSearchSellCardClickListener implements View.OnClickListener {
	final ScanNoteActivity activity;
	
	ScanNoteSearchSellCardClickListener(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		Intent searchCardIntent = new Intent(activity, SearchCardActivity.class);
		searchCardIntent.putExtra("searchType", "0");
		searchCardIntent.putExtra("from", activity.fromPage);
		activity.startActivity(searchCardIntent);
	}
}
