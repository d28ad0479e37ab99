/*
 * Keeps the banner's indicator dots in step with the gallery: whenever an item is selected, only
 * the dot at that position is highlighted.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.AdapterView;

final class AdBannerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final RecommendAppsTask task;

	public AdBannerItemSelectedListener(RecommendAppsTask recommendAppsTask) {
		task = recommendAppsTask;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Walks every dot, so a position past the last dot leaves all of them unhighlighted, e.g.
		// position 3 with three dots.
		for (int i = 0; i < task.activity.circleDots.length; i++) {
			if (position == i) {
				task.activity.circleDots[i].highlight();
			} else {
				task.activity.circleDots[i].unhighlight();
			}
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
