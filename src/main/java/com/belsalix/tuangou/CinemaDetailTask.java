/*
 * Fetches the detail for the activity's cinemaId in the current city off the UI thread. It then
 * reports completion, stores the detail on the activity and refreshes the address and phone
 * display.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaDetail;

final class CinemaDetailTask extends AsyncTask
{

	CinemaDetailTask(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		// Counted as pending; balanced by the finishTask call with "CinemaDetailTask".
		activity.pendingTasks++;
		// The city id defaults to null, not an empty string, when none is saved.
		String cityid = activity.getCommonPreferences().getString("cityId", null);
		return activity.getCinemaService().getCinemaDetail(cityid, activity.cinemaId);
	}

	protected final void onPostExecute(Object result)
	{
		CinemaDetail detail = (CinemaDetail)result;
		CinemaDetailActivity.finishTask(activity, "CinemaDetailTask");
		// Stored even when null, before showAddressAndPhone runs.
		activity.cinemaDetail = detail;
		CinemaDetailActivity.showAddressAndPhone(activity);
		super.onPostExecute(detail);
	}

	final CinemaDetailActivity activity;
}
