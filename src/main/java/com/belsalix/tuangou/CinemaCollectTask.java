/*
 * Sends a request to mark or unmark a cinema as collected in the background, then reports
 * completion to the detail screen under the name "CollectTask". The params are the cinema, the
 * collect flag and the city id, in that order.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaCollectTask extends AsyncTask
{

	CinemaCollectTask(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		// params: [0] the cinema, [1] the collect flag, [2] a city id.

		Boolean result = Boolean.valueOf(false);

		CinemaInfo cinema = (CinemaInfo)params[0];
		// Without a cinema id no request is made and the result stays false.
		if (cinema != null && cinema.getCinemaID() != null && !"".equals(cinema.getCinemaID()))
		{
			String collectFlag = (String)params[1];
			String cityId = (String)params[2];
			String sessionKey = activity.getCommonPreferences().getString("sessionKey", "");
			String userId = activity.getCommonPreferences().getString("userId", "");
			// A user missing either userId or sessionKey is identified by the device's
			// equipment_Id, with an empty session key.
			if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey))
			{
				userId = activity.getCommonPreferences().getString("equipment_Id", "");
				sessionKey = "";
			}
			result = activity.getCinemaService().collectCinema(cinema, userId, sessionKey, collectFlag, cityId);
		}
		return result;
	}

	protected final void onPostExecute(Object result)
	{
		Boolean collected = (Boolean)result;
		CinemaDetailActivity.finishTask(activity, "CollectTask");
		collected.booleanValue();
		super.onPostExecute(result);
	}

	final CinemaDetailActivity activity;
}
