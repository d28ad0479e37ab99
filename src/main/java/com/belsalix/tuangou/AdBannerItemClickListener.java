/*
 * Opens the ad behind a tapped banner item in an external viewer, reaching the ad list through the
 * task's activity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AdBannerItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendAppsTask task;

	public AdBannerItemClickListener(RecommendAppsTask recommendAppsTask) {
		task = recommendAppsTask;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The tapped position indexes activity.adList directly, so the gallery's items must be in
		// the same order as that list.
		Uri uri = Uri.parse(task.activity.adList.get(position).getAdResUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		task.activity.startActivity(intent);
	}
}
