/*
 * Sends the activity's current filmDetail to FilmService.updateFilmDetail, with the action type
 * given as params[0]. It uses the signed-in user or, failing that, the device id. The returned
 * result is not used, because onPostExecute is empty.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.FilmService;

final class FilmSubmitTask extends AsyncTask <Object, String, Object> {
    final MovieDetailActivity activity;

    FilmSubmitTask(MovieDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        String type = (String) params[0];

        String sessionKey, userId;

        sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
        userId = this.activity.getCommonPreferences().getString("userId", "");

        // When the login is incomplete, the device equipment_Id is sent with an empty session key.
        if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
            userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
            sessionKey = "";
        }

        FilmService filmService = new FilmService(this.activity.context);
        // filmDetail is the record stored by FilmDetailLoadTask after a successful load.
        return filmService.updateFilmDetail(this.activity.filmDetail, userId, sessionKey, type);
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
}
