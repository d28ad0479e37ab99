/*
 * Fetches film details for the assistant screen. It collects the distinct film ids in
 * activity.filterCinemas and asks FilmService for those films in the given city. On success it
 * makes them the app-wide film list, then SecretaryActivity.setupPagers builds the pages.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.FilterCinema;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the films of the assistant's results when the app holds no film list. params[0] is the
 * city id. The films become the app's film list, then the pagers are built.
 */
final class SecretaryDataTask extends AsyncTask {

    final SecretaryActivity activity;

    SecretaryDataTask(SecretaryActivity secretary) {
        activity = secretary;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String cityId = (String) params[0];
        // Ids keep their first-seen order and appear once: cinemas showing films A, B and A give
        // [A, B]. Null cinemas and null ids are skipped.
        List<String> filmIds = new ArrayList<String>();
        for (FilterCinema ci : activity.filterCinemas) {
            if (ci != null && ci.getFilmID() != null && !filmIds.contains(ci.getFilmID())) {
                filmIds.add(ci.getFilmID());
            }
        }
        FilmResult filmResult = new FilmService(activity.context).getFilmResultByCity(cityId,
                FilmService.joinIds(filmIds.toArray(new String[filmIds.size()])), true);
        // A null FilmResult and an empty film list both reach onPostExecute as a failure.
        return filmResult == null ? null : filmResult.getFilmList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<FilmInfo> films = (List<FilmInfo>) result;
        // This is checked before hideLoading, so nothing is done to a screen that is already
        // closing.
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (films == null || films.size() == 0) {
            Toast.makeText(activity.context, "影片信息加载失败", Toast.LENGTH_SHORT).show();
        } else {
            activity.getApp().setFilmList(films);
            activity.setupPagers();
        }
    }
}
