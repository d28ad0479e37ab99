/*
 * Handles the close button on the seat screen: if the seat-help overlay is showing, it calls
 * toggleSeatHelp(true) instead of finishing the activity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
	final SelectSeatActivity activity;

    CloseClickListener3(final SelectSeatActivity selectSeatActivity) {
        this.activity = selectSeatActivity;
    }

	@Override
	public final void onClick(final View v) {
		if (activity.seatHelpView.isShown()) {
            activity.toggleSeatHelp(true);
		} else {
            activity.finish();
		}
	}
}
