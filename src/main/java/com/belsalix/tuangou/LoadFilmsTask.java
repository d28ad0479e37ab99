/*
 * Fetches films by comma-separated ids for the city saved in preferences. It merges them into the
 * app's film cache and into the card screen's filmInfos. After a non-empty result, supportedFilms
 * is rebuilt from all names, and the panel shows them with the count inside an HTML font tag. A
 * null or empty result only hides the loading view.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoadFilmsTask extends AsyncTask<String, Void, FilmResult> {

	final CardInfoActivity activity;

	public LoadFilmsTask(final CardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FilmResult doInBackground(String... params) {
		FilmService filmService = new FilmService(activity.context);
		String cityId = activity.preferences.getString("cityId", null);
		String filmIds = params[0];
		return filmService.getFilmResultByCity(cityId, filmIds, true);
	}

	@Override
	protected void onPostExecute(FilmResult result) {
		activity.hideLoading();
		if (result != null && result.getFilmList() != null && result.getFilmList().size() > 0) {
			if (activity.getApp().getFilmList() != null) {
				activity.getApp().getFilmList().addAll(result.getFilmList());
			} else {
				activity.getApp().setFilmList(result.getFilmList());
			}
			// Marks the cached film list as changed after films are added.
			activity.getApp().setFilmListUpdated(true);
			if (activity.filmInfos == null) {
				activity.filmInfos = new ArrayList<FilmInfo>();
			}
			activity.filmInfos.addAll(result.getFilmList());
			activity.supportedFilms = new HashMap<String, String>();
			for (FilmInfo filmInfo : activity.filmInfos) {
				activity.supportedFilms.put(filmInfo.getFilmName(), "");
			}

			activity.showTextView.setText("卖座卡支持的电影");
			// The count uses filmInfos.size, which can be larger than the map when film names
			// repeat.
			CardInfoActivity.showSupportList(activity, activity.supportedFilms, "支持<font color=\"#F38C43\">" + activity.filmInfos.size() + "</font>电影的使用");
		}
	}
}
