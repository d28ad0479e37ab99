/*
 * Syncs messages for the signed-in user off the main thread, using userId and sessionKey from the
 * activity's preferences, or empty strings if absent. Once a non-null list returns, it chains
 * CinemaListLoadTask.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.BackgroundMessageService;

import java.util.List;

final class UserCinemaLoadTask extends AsyncTask<Void, Void, List> {
		final MainActivity activity;

		UserCinemaLoadTask(MainActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected List doInBackground(Void... params) {
			BackgroundMessageService bms = new BackgroundMessageService(activity.appContext);
			return bms.syncMessages(activity.preferences.getString("userId", ""), activity.preferences.getString("sessionKey", ""));
		}

		@Override
		protected void onPostExecute(List result) {
			if (result != null && result.size() >= 0) {
				new CinemaListLoadTask(activity).execute();
			}
		}
	}
