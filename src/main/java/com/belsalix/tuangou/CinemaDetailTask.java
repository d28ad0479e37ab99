package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaDetail;

final class CinemaDetailTask extends AsyncTask
{

	CinemaDetailTask(CinemaDetailActivity activity1)
	{
		activity = activity1;
	}

	protected final Object doInBackground(Object params[])
	{
		// Counted as pending; balanced by the finishTask call with "CinemaDetailTask".
		activity.pendingTasks++;
		String cityid = activity.getCommonPreferences().getString("cityId", null);
		CinemaDetail detail = activity.getCinemaService().getCinemaDetail(cityid, activity.cinemaId);
		return detail;
	}

	protected final void onPostExecute(Object param)
	{
		CinemaDetail detail = (CinemaDetail)param;
		CinemaDetailActivity.finishTask(activity, "CinemaDetailTask");
		// Stored even when null, before showAddressAndPhone runs.
		activity.cinemaDetail = detail;
		CinemaDetailActivity.showAddressAndPhone(activity);
		super.onPostExecute(detail);
	}

	final CinemaDetailActivity activity;
}
