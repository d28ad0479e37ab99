/*
 * Fetches hot activity data in the background and, on the UI thread, picks the URL WebActivity
 * will open, then decides how to continue. A null result or a missing chosen URL shows an error
 * and stops. Otherwise the stored session decides the next step: if sessionKey or userId is empty
 * the page loads directly; with both, loading is shown and FetchStringTask runs first.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.HotActivite;
import com.belsalix.tuangou.server.service.BackgroundMessageService;

final class HotActivityTask extends AsyncTask {
	final WebActivity activity;

	HotActivityTask(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new BackgroundMessageService(activity.appContext)
				.getHotActivity();
	}

	@Override
	protected final void onPostExecute(Object obj) {

		HotActivite result = (HotActivite) obj;
		if (result == null) {
			if (activity.hotActivityType != null
					&& "".equals(activity.hotActivityType)) {
				activity.showError("");

			} else {
				activity.showError("");
			}
		}
		else {
			if (activity.hotActivityType != null
					&& "".equals(activity.hotActivityType)) {
				// The chosen field must be non-null and non-empty before it becomes returnUrl;
				// otherwise the flow ends at the error.
				if (result.getReturnUrl() == null
						|| "".equals(result.getReturnUrl())) {
					activity.showError("");
					return;
				}

				activity.returnUrl = result.getReturnUrl();
			} else if (activity.hotActivityType != null
					&& "".equals(activity.hotActivityType)) {
				if (result.getPresold() == null
						|| "".equals(result.getPresold())) {
					activity.showError("");
					return;
				}

				activity.returnUrl = result.getPresold();
			}

			// Both values are kept on the activity for the steps that follow.
			activity.sessionKey = activity.getCommonPreferences().getString(
					"sessionKey", "");
			activity.userId = activity.getCommonPreferences().getString(
					"userId", "");
			if (activity.sessionKey == null || "".equals(activity.sessionKey)
					|| activity.userId == null
					|| "".equals(activity.userId)) {
				activity.loadPage();
			} else {
				activity.showLoading(null);
				new FetchStringTask(activity).execute();
			}
		}
	}
}
