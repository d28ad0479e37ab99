package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaCollectTask extends AsyncTask
{

	CinemaCollectTask(CinemaDetailActivity activity1)
	{
		activity = activity1;
	}

	protected final Object doInBackground(Object params[])
	{
		// params: [0] the cinema, [1] a session key, [2] a user id.
		Object aobj[] = (Object[])params;

		// Stays false, with no service call, when the cinema or its id is missing.
		Boolean boolean1 = Boolean.valueOf(false);

		CinemaInfo cinema = (CinemaInfo)aobj[0];
		if (cinema != null && cinema.getCinemaID() != null && !"".equals(cinema.getCinemaID()))
		{
			String sessionKey = (String)aobj[1];
			String userId = (String)aobj[2];
			String access = activity.getCommonPreferences().getString("sessionKey", "");
			String subfix = activity.getCommonPreferences().getString("userId", "");
			// Missing user id or session key: the equipment id is sent with an empty session key.
			if (subfix == null || "".equals(subfix) || access == null || "".equals(access))
			{
				subfix = activity.getCommonPreferences().getString("equipment_Id", "");
				access = "";
			}
			boolean1 = activity.getCinemaService().collectCinema(cinema, subfix, access, sessionKey, userId);
		}
		return boolean1;
	}

	protected final void onPostExecute(Object params)
	{
		Boolean customSend = (Boolean)params;
		CinemaDetailActivity.finishTask(activity, "CollectTask");
		customSend.booleanValue();
		super.onPostExecute(params);
	}

	final CinemaDetailActivity activity;
}
