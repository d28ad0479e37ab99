/*
 * Makes sure the app holds the city's cinema list, then finds the current cinema in it. The
 * background step reuses the app's cached list and calls the service only when that list is null
 * or empty, caching the answer. On the UI thread the found cinema is stored and the collect icon
 * redrawn. If the cinema has no goods yet, a CinemaGoodsTask is chained; otherwise the task
 * finishes here and the ticket sections are redrawn.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaListTask extends AsyncTask
{

	CinemaListTask(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		activity.pendingTasks++;
		List cinemainfolist = null;
		String cityid = activity.getCommonPreferences().getString("cityId", null);
		String sessionkey = null;
		cinemainfolist = activity.getApp().getCinemaList();
		if (cinemainfolist == null || cinemainfolist.size() == 0)
		{
			sessionkey = activity.getCommonPreferences().getString("sessionKey", "");
			String userId = activity.getCommonPreferences().getString("userId", "");
			// A user missing either userId or sessionKey is sent with the device's equipment_Id
			// and an empty session key.
			if (userId == null || "".equals(userId) || sessionkey == null || "".equals(sessionkey))
			{
				userId = activity.getCommonPreferences().getString("equipment_Id", "");
				sessionkey = "";
			}
			cinemainfolist = activity.getCinemaService().getCinemas(cityid, userId, sessionkey, true);
			activity.getApp().setCinemaList(cinemainfolist);
		}
		return cinemainfolist;
	}

	protected final void onPostExecute(Object result)
	{
		List cinemainfolist = (List)result;
		activity.pendingTasks--;

		// The lookup reads the app's list, which the background step set to the same list it
		// returned.
		activity.cinemaInfo = CinemaService.findCinemaById(activity.cinemaId, activity.getApp().getCinemaList());
		// The collect icon is redrawn once the cinema is known.
		activity.updateCollectIcon();
		if (activity.cinemaInfo != null && activity.cinemaInfo.getGoodsInfo() == null)
		{
			(new CinemaGoodsTask(activity)).execute(new String[0]);
		} else
		{
			CinemaDetailActivity.finishTask(activity, "CinemaListTask");
			activity.updateTicketSections();
		}
		super.onPostExecute(result);
	}

	final CinemaDetailActivity activity;
}
