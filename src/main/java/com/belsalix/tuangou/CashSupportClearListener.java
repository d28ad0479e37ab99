/*
 * Empties the cinema search field but leaves the search panel open and the keyboard as it is.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CashSupportClearListener implements View.OnClickListener {

	final CashCardSupportInfoActivity activity;

	CashSupportClearListener(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
