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
		// Counted as pending; balanced by the access$4000 call with "CinemaDetailTask".
		activity.pendingTaskCount++;
		String cityid = activity.getCommonPreferences().getString("cityId", null);
		CinemaDetail detail = activity.getCinemaService().getCinemaDetail(cityid, activity.cinemaId);
		return detail;
	}

	protected final void onPostExecute(Object param)
	{
		CinemaDetail detail = (CinemaDetail)param;
		CinemaDetailActivity.access$4000(activity, "CinemaDetailTask");
		// Stored even when null, before access$4500 runs.
		activity.cinemaDetail = detail;
		CinemaDetailActivity.access$4500(activity);
		super.onPostExecute(detail);
	}

	final CinemaDetailActivity activity;
}
