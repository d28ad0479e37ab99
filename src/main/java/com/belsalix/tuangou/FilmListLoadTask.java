/*
 * Fetches the city's film list for MovieDetailActivity's film id. When the list has entries, it
 * takes the first as the activity's FilmInfo and type and calls loadData to continue. An empty or
 * failed result shows the film name as the title, marks the data invalid and shows an error.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.List;

public final class FilmListLoadTask extends AsyncTask {
    final MovieDetailActivity activity;

    public FilmListLoadTask(MovieDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        FilmResult filmResult = null;
        FilmService filmService = new FilmService(this.activity.context);
        filmResult = filmService.getFilmResultByCity(this.activity.cityId, this.activity.filmId, false);
        if (filmResult == null) {
            return null;
        }
        return filmResult.getFilmList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        List<FilmInfo> list = (List<FilmInfo>) result;
        if (list == null || list.size() <= 0) {
            ((TextView) this.activity.findViewById(R.id.show_text)).setText(this.activity.filmName);
            this.activity.dataValid = false;
            this.activity.showError("数据错误,返回重试");
            return;
        }

        // Only the first entry is used, and its type is what FilmDetailLoadTask later sends to
        // getFilmDetail.
        this.activity.filmInfo = list.get(0);
        this.activity.filmType = this.activity.filmInfo.getType();
        // loadData runs only after filmInfo and filmType are set, since the detail load depends on
        // them.
        this.activity.loadData();
        super.onPostExecute(result);
    }

}
