/*
 * Runs a fresh CardQueryTask when selected, passing false so the query does not call refreshCards
 * again afterwards.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.view.OnSelectListener;

final class ScanNoteRefreshCallback implements OnSelectListener {
	final ScanNoteActivity activity;
	
	ScanNoteRefreshCallback(final ScanNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected() {
		new CardQueryTask(activity).execute(false);
	}
}
