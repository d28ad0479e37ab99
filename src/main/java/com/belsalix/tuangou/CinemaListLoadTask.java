/*
 * Fetches unused messages from BackgroundMessageService off the main thread. It then stores them
 * on the application and shows them on the main activity. UserCinemaLoadTask starts it after its
 * sync returns.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.BackgroundMessageService;

import java.util.List;

final class CinemaListLoadTask extends AsyncTask<Void, Void, List> {
	final MainActivity activity;

	CinemaListLoadTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		BackgroundMessageService bms = new BackgroundMessageService(activity.appContext);
		return bms.getUnusedMessages();
	}

	@Override
	protected void onPostExecute(List result) {
		// size() is never negative, so only a null result is skipped, and an empty list is still
		// stored and shown.
		if (result != null && result.size() >= 0) {
			activity.application.setUnusedMessages(result);
			activity.showUnusedMessages(result);
		}
	}
}
