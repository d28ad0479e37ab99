/*
 * Opens the search panel when it is not shown and closes it when it is. isShown is also false when
 * any parent view is hidden.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CashSupportSearchToggleListener implements View.OnClickListener {

	final CashCardSupportInfoActivity activity;

	CashSupportSearchToggleListener(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.movieInputPanel.isShown()) {
			CashCardSupportInfoActivity.toggleSearchPanel(activity, false);
		} else {
			CashCardSupportInfoActivity.toggleSearchPanel(activity, true);
		}
	}
}
