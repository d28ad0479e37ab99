/*
 * Loads film details for a set of ids in the current city, adds them to a list supplied by the
 * caller and hands that list to the cash card support screen. params[0] is the id string sent to
 * the service and params[1] is the list to extend.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.ArrayList;
import java.util.List;

final class FilmListTask extends AsyncTask
{
	List<FilmInfo> films = null;

	FilmListTask(CashCardSupportInfoActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		String filmIds = (String)params[0];
		films = (List)params[1];

		FilmService filmservice = new FilmService(activity.context);
		FilmResult result = filmservice.getFilmResultByCity(activity.getCommonPreferences().getString("cityId", null), filmIds, true);
		// An empty service result becomes null, so onPostExecute has a single no-data case.
		if (result != null && result.getFilmList() != null && result.getFilmList().size() > 0)
			return result.getFilmList();
		else
			return null;
	}

	protected final void onPostExecute(Object result)
	{
		List list = (List)result;
		activity.hideLoading();

		// A null caller list is replaced, so deliverFilms always gets a non-null list, empty if
		// nothing loaded.
		if (films == null)
			films = new ArrayList<FilmInfo>();
		if (list != null && list.size() > 0)
			films.addAll(list);
		CashCardSupportInfoActivity.deliverFilms(activity, films);
	}

	final CashCardSupportInfoActivity activity;
}
