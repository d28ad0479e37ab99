/*
 * Loads the cinemas that show the current film in the activity's city on one date, and fills
 * MoviePaiQiActivity's cinema list. The background step reads the film's show schedule to collect
 * cinema ids. It takes the city's full cinema list from the app cache or the server, computes
 * distances from the stored GPS position, keeps only the showing cinemas and merges extra
 * per-cinema info. It writes showCinemaIds, filteredCinemas and allCinemas straight onto the
 * activity. onPostExecute ends the refresh state and shows either the failure view or the list
 * with its groups expanded.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaExtInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmShowCinema;
import com.belsalix.tuangou.server.object.ShowCinema;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.HeaderExpandListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CinemaLoadTask extends AsyncTask <Object, String, Object> {

    private FilmShowCinema filmShowCinema;
    final MoviePaiQiActivity activity;

    CinemaLoadTask(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        List<CinemaExtInfo> extInfos;
        List<CinemaInfo> allCinemas = null;
        CinemaListHolder cinemaListHolder = new CinemaListHolder(this.activity);

        // params[0] is the date string and params[1] a Boolean useCache. The shown callers pass
        // ("0", true) on retry and ("0", false) on pull-to-refresh.
        String date = (String) params[0];
        CinemaService cinemaService = new CinemaService(this.activity);
        filmShowCinema = cinemaService.getFilmShowCinema(this.activity.cityId, this.activity.filmId,
                date);

        boolean useCache = (Boolean) params[1];

        // Collect the ids of all cinemas showing the film ("|"-separated per show)
        Set<String> showCinemaIds;
        if (filmShowCinema == null) {
            showCinemaIds = null;
        } else {
            List<ShowCinema> showCinemas = filmShowCinema.getShowCinema();
            if (showCinemas != null && showCinemas.size() > 0) {
                showCinemaIds = new HashSet<String>();
                for (ShowCinema showCinema : showCinemas) {
                    // A set removes ids repeated across shows: the strings "12|34" and "34|56"
                    // give the three ids 12, 34 and 56.
                    showCinemaIds.addAll(Arrays.asList(showCinema.getCinemaList().split("\\|")));
                }
            } else {
                showCinemaIds = null;
            }
        }
        // With no schedule or no shows, this stays null and is passed as-is to filterCinemasByIds
        // below.
        this.activity.showCinemaIds = showCinemaIds;
        allCinemas = this.activity.getApp().getCinemaList();

        // A non-cached load drops the app's list so the server is asked, and useCache is forwarded
        // to getCinemas too.
        if (!useCache) {
            allCinemas = null;
        }

        List<String> idStrings = new ArrayList<String>();
        // An empty cached list is treated like no cache and also triggers a server fetch.
        if (allCinemas == null || allCinemas.size() == 0) {
            String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
            String userId = this.activity.getCommonPreferences().getString("userId", "");
            // Same anonymous fallback as the other tasks: use the device equipment_Id and an empty
            // session key when the login is incomplete.
            if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
                userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            allCinemas = cinemaService.getCinemas(this.activity.cityId, userId, sessionKey,
                    useCache);
        }

        if (allCinemas != null) {
            String cur_lat = this.activity.getCommonPreferences().getString("gps_cur_lat", "0");
            String cur_lng = this.activity.getCommonPreferences().getString("gps_cur_lng", "0");
            // Both coordinates default to "0", so without a stored fix the distances are measured
            // from 0,0. The stored strings must parse as doubles.
            if (cur_lat != null) {
                double lat = Double.valueOf(cur_lat).doubleValue();
                double lng = Double.valueOf(cur_lng).doubleValue();

                CinemaService.computeDistances(allCinemas, lat, lng);
            }
            // Caches the list, now carrying distances, in the app so that later cached loads reuse
            // it.
            activity.getApp().setCinemaList(allCinemas);

            this.activity.filteredCinemas = CinemaService.filterCinemasByIds(this.activity.showCinemaIds,
                    allCinemas);
            extInfos = cinemaService.getCinemaExtInfos(activity.cityId, activity.filmId);
            if (extInfos != null) {
                this.activity.filteredCinemas = CinemaService.mergeExtInfos(this.activity.filteredCinemas,
                        extInfos);
            }
            // allCinemas is the base list that SearchTextWatcher filters and restores when the
            // search text is cleared.
            this.activity.allCinemas = this.activity.filteredCinemas;
            // An empty result after filtering counts as a failure: returning null makes
            // onPostExecute show the load-failed view.
            if (this.activity.filteredCinemas == null || this.activity.filteredCinemas.size() == 0) {
                return null;
            }
            cinemaListHolder.cinemas = this.activity.filteredCinemas;
            return cinemaListHolder;
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        CinemaListHolder cinemaListHolder = (CinemaListHolder) result;
        LogUtil.info("cinemaapp_MoviePaiQiActivity", "load the cinema for movie");

        HeaderExpandListView listView = (HeaderExpandListView) this.activity.findViewById(R.id.movie_mp_elv);
        // The refresh indicator and the loading view end first, whether the load succeeded or
        // failed.
        listView.refreshComplete();
        this.activity.hideLoading();

        if (null == cinemaListHolder) {
            // The toast says that fetching the schedule data failed.
            Toast.makeText(this.activity, "排期数据拉取失败", Toast.LENGTH_SHORT).show();
            this.activity.showLoadFailed();
        } else {
            this.activity.hideLoadFailed();
            this.activity.showCinemaList();

            if (cinemaListHolder.cinemas != null && cinemaListHolder.cinemas.size() > 0) {
                // The notice view appears only when there are cinemas to list.
                this.activity.noticeView.setVisibility(View.VISIBLE);
                this.activity.refreshCinemaList();
                // Group 2 exists only with hasCollectedGroup. This is the same expansion as after
                // clearing a search.
                if (this.activity.cinemaAdapter.hasCollectedGroup && this.activity.cinemaAdapter.getGroupCount() > 2) {
                    this.activity.cinemaList.expandGroup(1);
                    this.activity.cinemaList.expandGroup(2);
                } else {
                    this.activity.cinemaList.expandGroup(1);
                }
                this.activity.cinemaList.setSelection(1);
            } else {
                // The toast says the film has no schedule yet.
                Toast.makeText(this.activity, "该电影暂无排期", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
