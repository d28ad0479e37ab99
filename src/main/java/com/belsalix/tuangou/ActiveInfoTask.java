/*
 * Loads the promotions for the current city and cinema in the background and hands the ones
 * running now to the cinema detail screen. doInBackground raises the activity's pendingTasks
 * count, builds a request from the saved cityId and cinemaId preferences and calls the cinema
 * service. onPostExecute runs on the UI thread: it reports completion through finishTask, then
 * filters the list by time window and status before passing it to showActivePosters.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.ActiveList;
import com.belsalix.tuangou.server.object.requestob.ReqActive;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

final class ActiveInfoTask extends AsyncTask
{

	ActiveInfoTask(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		// Counted as pending; balanced by the finishTask call with this task's name.
		activity.pendingTasks++;
		ReqActive activeinfo = new ReqActive();
		activeinfo.setSceneNo("1");
		activeinfo.setCityID(activity.getCommonPreferences().getString("cityId", ""));
		activeinfo.setCinemaID(activity.getCommonPreferences().getString("cinemaId", ""));
		return activity.getCinemaService().getActiveList(activeinfo);
	}

	protected final void onPostExecute(Object result)
	{
		List activelist = (List)result;
		CinemaDetailActivity.finishTask(activity, "ActiveInfoTask");
		// Stays null when nothing passes, so showActivePosters then receives null rather than an empty
		// list.
		List activelistfilter = null;
		if (activelist != null && activelist.size() > 0)
		{
			// Times are compared as text, so start and end values must use this same zero-padded
			// pattern for lexical order to match time order.
			String currentTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for (ActiveList active : (List<ActiveList>)activelist)
			{
				// An item is kept only if its start is blank or not after now, its end is blank or
				// strictly after now, and its status is "0", so an item ending at exactly the
				// current second is dropped.
				if ((active != null && (StringUtil.isBlank(active.getStartTime()) || active.getStartTime().compareTo(currentTime) <= 0) && (StringUtil.isBlank(active.getEndTime()) || active.getEndTime().compareTo(currentTime) > 0)) && "0".equals(active.getStatus()))
				{
					if (activelistfilter == null)
						activelistfilter = new ArrayList();
					activelistfilter.add(active);
				}
			}
		}
		CinemaDetailActivity.showActivePosters(activity, activelistfilter);
		super.onPostExecute(result);
	}

	final CinemaDetailActivity activity;
}
