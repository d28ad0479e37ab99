/*
 * Decline button of the no-seat-goods dialog; clicking it runs no code, ending that seat-selection
 * attempt.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final CinemaOrderHelper owner;

	CancelListener(CinemaOrderHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
