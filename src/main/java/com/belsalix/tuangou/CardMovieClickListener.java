/*
 * Shows the films a card can be used for. The card's movie ids are first looked up in the app's
 * cached film list. When supportedFilms already exists or every id is cached, the names appear at
 * once in the support panel. Otherwise the missing ids, or all of them, are fetched by
 * LoadFilmsTask, which shows the list when it finishes. A null or empty id list makes the click do
 * nothing.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.MovieLImit;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.HashMap;

final class CardMovieClickListener implements View.OnClickListener {

	final CardInfoActivity activity;
	private final MovieLImit movieLimit;

	CardMovieClickListener(final CardInfoActivity activity, final MovieLImit movieLimit) {
		this.activity = activity;
		this.movieLimit = movieLimit;
	}

	@Override
	public void onClick(View v) {
		if (movieLimit != null && movieLimit.getMovieID() != null && movieLimit.getMovieID().size() > 0) {

			FilmService filmService = new FilmService(activity.context);

			String[] filmArray = movieLimit.getMovieID().toArray(new String[0]);

			activity.filmInfos = FilmService.findFilmsByIds(activity.getApp().getFilmList(), filmArray);

			if (activity.filmInfos != null && activity.filmInfos.size() > 0) {
				if (activity.supportedFilms != null && activity.supportedFilms.size() > 0) {
					activity.showTextView.setText("卖座卡支持的电影");
					CardInfoActivity.showSupportList(activity, activity.supportedFilms, "支持" + activity.supportedFilms.size() + "部电影的使用");
				} else {
					// The cache held every id, so film names become map keys with empty values.
					// Duplicate names collapse to one entry, so the shown count can be lower; for
					// example, 3 ids found as 3 distinct films list 3 names.
					if (filmArray.length <= activity.filmInfos.size()) {
						activity.supportedFilms = new HashMap<String, String>();
						for (FilmInfo filmInfo : activity.filmInfos) {
							activity.supportedFilms.put(filmInfo.getFilmName(), "");
						}
						activity.showTextView.setText("卖座卡支持的电影");
						CardInfoActivity.showSupportList(activity, activity.supportedFilms, "支持" + activity.supportedFilms.size() + "部电影的使用");
					} else {
						// Only the ids missing from the cache are fetched. LoadFilmsTask then
						// appends those films to filmInfos.
						String ids = FilmService.findMissingFilmIds(activity.filmInfos, filmArray);

						activity.showLoading("加载电影信息");
						new LoadFilmsTask(activity).execute(ids);

					}
				}
			} else if (filmArray != null && filmArray.length > 0) {
				// No id was cached, so all ids are joined with commas; for example, ids a, b and c
				// give "a,b,c".
				String ids = "";
				for (int i = 0; i < filmArray.length; i++) {
					if (i == 0) {
						ids += filmArray[i];
					} else {
						ids += "," + filmArray[i];
					}
				}
				if (!"".equals(ids)) {
					activity.showLoading("加载电影信息");
					new LoadFilmsTask(activity).execute(ids);
				}
			}
		}
	}
}
