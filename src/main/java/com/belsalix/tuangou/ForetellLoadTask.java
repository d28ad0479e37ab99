/*
 * Loads the showtimes for one film at the current cinema and city, and keeps requestedFilmIds as
 * the record of films already requested. The id is added before the request and removed again if
 * the request returns null, so a failed film can be requested again. Loaded showtimes are added to
 * allForetells, and the list is redrawn when they belong to the film now selected. On failure any
 * error text is shown as a toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.Foretell;

import java.util.ArrayList;
import java.util.List;

final class ForetellLoadTask extends AsyncTask
{

	ForetellLoadTask(CinemaPaiqiActivity activity)
	{
		errorMessage = new StringBuffer();
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		List list = null;
		// The single parameter is the requestedFilmIds key; SelectedFilmRunnable passes a film id.
		String filmId = (String)params[0];
		if (!activity.requestedFilmIds.contains(filmId))
			activity.requestedFilmIds.add(filmId);
		list = activity.saleChecker.getForetells(activity.cityId, activity.cinemaId, filmId, "0", errorMessage);
		if (list == null)
		{
			// loading failed: forget this entry so it can be requested again
			ArrayList remaining = new ArrayList();
			for (String entry : activity.requestedFilmIds)
			{
				if (!filmId.equals(entry))
					remaining.add(entry);
			}

			activity.requestedFilmIds = remaining;
		}
		return list;
	}

	protected final void onPostExecute(Object result)
	{
		List foretells = (List)result;
		if (foretells != null && foretells.size() > 0)
		{
			activity.allForetells.addAll(foretells);
			// Only the first showtime's film id is checked. A result for a film the user has since
			// left is kept in allForetells but not drawn.
			if (activity.filmId.equals(((Foretell)foretells.get(0)).getFilmId()))
			{
				activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
				activity.refreshForetells();
			}
			super.onPostExecute(result);
		} else
		{
			if (errorMessage != null && errorMessage.length() != 0)
				Toast.makeText(activity.activityContext, errorMessage.toString(), Toast.LENGTH_SHORT).show();
			activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
			activity.refreshForetells();
		}
	}

	final CinemaPaiqiActivity activity;
	StringBuffer errorMessage;
}
