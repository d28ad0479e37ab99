/*
 * Empties the exchange-code field on click, which makes CodeTextWatcher hide the matching clear
 * button.
 */
package com.belsalix.tuangou;

import android.view.View;

final class ClearCodeListener implements View.OnClickListener {

	final SearchCardActivity activity;

	ClearCodeListener(SearchCardActivity searchCardActivity) {
		activity = searchCardActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.exchangeCodeEdit.setText("");
	}
}
