/*
 * Loads the detail record for MovieDetailActivity's film and prefers the copy cached on the
 * matching FilmInfo in the app's film list. On a miss it fetches the detail from FilmService with
 * the user or device id, then stores the result on every film entry with the same id.
 * onPostExecute either shows the detail and its scroll view, or lays out the picture and comment
 * areas and shows a retry error.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;

import com.belsalix.tuangou.server.object.FilmDetialInfo;
import com.belsalix.tuangou.server.service.FilmService;

final class FilmDetailLoadTask extends AsyncTask <Object, String, Object> {
    final MovieDetailActivity activity;

    FilmDetailLoadTask(MovieDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        String sessionKey, userId;

        FilmService filmService = new FilmService(this.activity.context);

        if (this.activity.getApp() != null && this.activity.getApp().getFilmList() != null
                && this.activity.getApp().getFilmList().size() > 0) {
            for (int i = 0; i < this.activity.getApp().getFilmList().size(); i++) {
                // filmId must be non-null here. The first matching entry that already has a detail
                // ends the task with no network call.
                if (this.activity.filmId.equals(this.activity.getApp().getFilmList().get(i)
                        .getFilmID())
                        && this.activity.getApp().getFilmList().get(i).getFilmDetialInfo() != null) {
                    return this.activity.getApp().getFilmList().get(i).getFilmDetialInfo();
                }
            }
        }

        sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
        userId = this.activity.getCommonPreferences().getString("userId", "");

        // Same anonymous fallback: the device equipment_Id with an empty session key.
        if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
            userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
            sessionKey = "";
        }
        // filmType comes from FilmListLoadTask, which sets it before calling loadData.
        FilmDetialInfo tempInfo = filmService.getFilmDetail(this.activity.filmId, userId, sessionKey, this.activity.filmType);

        if (this.activity.getApp() != null && this.activity.getApp().getFilmList() != null
                && this.activity.getApp().getFilmList().size() > 0) {
            for (int i = 0; i < this.activity.getApp().getFilmList().size(); i++) {
                if (this.activity.filmId.equals(this.activity.getApp()
                        .getFilmList().get(i).getFilmID())) {
                    if (this.activity.getApp().getFilmList().get(i) != null) {
                        // The fetched value is stored even when it is null.
                        this.activity.getApp().getFilmList().get(i).setFilmDetialInfo(tempInfo);
                    }
                }
            }
        }
        return tempInfo;
    }

    @Override
    protected final void onPostExecute(Object result) {

        FilmDetialInfo tempInfo = (FilmDetialInfo) result;
        this.activity.hideLoading();
        // On failure the page still builds its picture and comment sections with no like state.
        // dataValid is set true, and the error text offers a retry.
        if (tempInfo == null) {
            this.activity.layoutPictures();
            this.activity.layoutComments();

            this.activity.showLikeState(null);
            this.activity.dataValid = true;
            this.activity.showError("影片详情加载失败,点击重试");
        } else {
            this.activity.showContent();
            this.activity.findViewById(R.id.md_sv).setVisibility(View.VISIBLE);
            this.activity.filmDetail = tempInfo;
            this.activity.showFilmDetail(tempInfo);
        }
    }
}
