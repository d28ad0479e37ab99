/*
 * Loads CinemaPage's cinema list off the UI thread and shows it when done. The background step
 * takes the app-wide list or fetches one from CinemaService and stores it on the app. It then adds
 * distances from the coordinates CinemaLocationListener saves in prefs and writes the list to
 * page.cinemaList, which the search watcher filters. The UI step rebuilds and expands the grouped
 * list, or shows a toast and the retry view when no cinemas arrived.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.HeaderExpandListView;

import java.util.List;

final class LoadCinemaListTask extends AsyncTask<Object, Void, Object> {

    final CinemaPage page;
    
    LoadCinemaListTask(CinemaPage page) {
        this.page = page ;
    }

    @Override
    protected Object doInBackground(Object... params) {
        boolean isForceRefresh = (Boolean) params[0];
        List<CinemaInfo> cinemas = null;
        cinemas = page.getApp().getCinemaList();
        // The app's cached list is kept only when params[0] is true; when it is false, the list is
        // dropped and a new one is fetched.
        if (!isForceRefresh) {
            cinemas = null;
        }
        CinemaService cinemaService = new CinemaService(page.context);
        if (cinemas == null || cinemas.size() <= 0) {
            String sessionKey = page.getPrefs().getString("sessionKey", "");
            String autoId = page.getPrefs().getString("userId", "");
            // If either userId or sessionKey is missing, the device's "equipment_Id" is sent
            // instead, with an empty session key.
            if (autoId == null || "".equals(autoId) || sessionKey == null || "".equals(sessionKey)) {
                autoId = page.getPrefs().getString("equipment_Id", "");
                sessionKey = "";
            }
            cinemas = cinemaService.getCinemas(page.cityId, autoId, sessionKey, isForceRefresh);
            page.getApp().setCinemaList(cinemas);
        }
        String gpsLat = page.getPrefs().getString("gps_cur_lat", "0");
        String gpsLng = page.getPrefs().getString("gps_cur_lng", "0");
        if (gpsLat != null && gpsLng != null) {
            // Coordinates are parsed from the saved strings; when nothing is saved, the default
            // "0" gives 0.0 and 0.0.
            Double lat = Double.valueOf(gpsLat);
            Double lng = Double.valueOf(gpsLng);
            CinemaService.computeDistances(cinemas, lat.doubleValue(), lng.doubleValue());
        }
        // page.cinemaList is assigned here on the background thread, before onPostExecute runs.
        page.cinemaList = cinemas;
        return cinemas;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<CinemaInfo> cinemas = (List<CinemaInfo>) result;
        LogUtil.info("belsalix_CinemaPage", "load the cinema");
        ((HeaderExpandListView) page.findView(R.id.mp_elv)).refreshComplete();
        page.hideLoading();
        if (cinemas != null && cinemas.size() > 0) {
            CinemaPage.prepareCinemaList(page);
            page.hideRetry();
            page.emptyView.setVisibility(View.VISIBLE);
            page.showList();
            CinemaPage.refreshCinemaGroups(page);
            // Groups 1 and 2 are opened when favorites exist and there are more than two groups;
            // otherwise only group 1 is opened.
            if(page.adapter.hasFavorites && page.adapter.getGroupCount() > 2){
                page.cinemaListView.expandGroup(1);
                page.cinemaListView.expandGroup(2);
            }else{
                page.cinemaListView.expandGroup(1);
            }
            page.cinemaListView.setSelection(1);
            page.getApp().save();
            super.onPostExecute(cinemas);
        } else {
            Toast.makeText(page.context, "影院数据拉取失败", Toast.LENGTH_SHORT).show();
            page.showRetry();
        }
    }
}
