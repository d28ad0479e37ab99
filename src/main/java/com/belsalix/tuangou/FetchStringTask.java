/*
 * Fetches a string from BackgroundMessageService in the background, stores it on WebActivity as
 * serverTimestamp, then either starts the web load or loads the page, depending on shouldStartWeb.
 * HotActivityTask starts it once a session is found.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.BackgroundMessageService;

final class FetchStringTask extends AsyncTask {
	final WebActivity activity;

	FetchStringTask(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new BackgroundMessageService(activity.appContext)
				.getHotActivityUrl();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String result = (String) obj;
		activity.hideLoading();
		activity.serverTimestamp = result;
		if (activity.shouldStartWeb) {
			activity.startWebLoad();
			activity.onWebReady();
		} else {
			activity.loadPage();
		}
	}
}
