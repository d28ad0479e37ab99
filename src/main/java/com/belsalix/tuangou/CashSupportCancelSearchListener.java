/*
 * Cancels a cinema search: clears the search text, hides the soft keyboard for the search field
 * and closes the search panel.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CashSupportCancelSearchListener implements View.OnClickListener {

	final CashCardSupportInfoActivity activity;

	CashSupportCancelSearchListener(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		CashCardSupportInfoActivity.toggleSearchPanel(activity, false);
	}
}
