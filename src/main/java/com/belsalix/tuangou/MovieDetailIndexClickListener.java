/*
 * Bound to one picture position at construction; a click asks the activity to show the picture at
 * that index.
 */
package com.belsalix.tuangou;

import android.view.View;

final class MovieDetailIndexClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View currentView) {
		activity.showPictureAt(index);
	}

	MovieDetailIndexClickListener(MovieDetailActivity activity,
			int index) {
		this.activity = activity;
		this.index = index;
	}

	final MovieDetailActivity activity;
	private final int index;
}
