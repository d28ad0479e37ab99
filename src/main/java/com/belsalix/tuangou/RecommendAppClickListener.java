/*
 * Opens a recommended app's link in an external viewer when its row is tapped. Each row gets its
 * own listener holding that row's ResultApp, while the task only supplies the activity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsalix.tuangou.server.object.ResultApp;

final class RecommendAppClickListener implements View.OnClickListener {
	private final ResultApp resultApp;
	final RecommendAppsTask task;

	public RecommendAppClickListener(RecommendAppsTask recommendAppsTask, ResultApp resultApp) {
		task = recommendAppsTask;
		this.resultApp = resultApp;
	}

	@Override
	public final void onClick(final View v) {
		Uri uri = Uri.parse(resultApp.getAppLink());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		task.activity.startActivity(it);
	}
}
