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

/**
 * Loads cinemas for page.cityId, adds distances from the last saved GPS position and fills the
 * grouped cinema list.
 */
final class LoadCinemaListTask extends AsyncTask<Object, Void, Object> {

    final CinemaPage page;
    
    LoadCinemaListTask(CinemaPage page) {
        this.page = page ;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a Boolean; a missing or non-Boolean entry throws.
        boolean isForceRefresh = (Boolean) ((Object[]) params)[0];
        List<CinemaInfo> cinemas = null;
        cinemas = page.getCache().getCinemaList();
        // The cached list survives only a forced refresh; a non-forced load always fetches from
        // the service.
        if (!isForceRefresh) {
            cinemas = null;
        }
        CinemaService cinemaService = new CinemaService(page.context);
        if (cinemas == null || cinemas.size() <= 0) {
            String sessionKey = page.getCommonPreferences().getString("sessionKey", "");
            String autoId = page.getCommonPreferences().getString("userId", "");
            if (autoId == null || "".equals(autoId) || sessionKey == null || "".equals(sessionKey)) {
                autoId = page.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            cinemas = cinemaService.getCinemas(page.cityId, autoId, sessionKey, isForceRefresh);
            page.getCache().setCinemaList(cinemas);
        }
        String gpsLat = page.getCommonPreferences().getString("gps_cur_lat", "0");
        String gpsLng = page.getCommonPreferences().getString("gps_cur_lng", "0");
        // Both preferences default to "0", so with no saved fix distances are measured from 0,0;
        // non-numeric text throws.
        if (gpsLat != null && gpsLng != null) {
            Double lat = Double.valueOf(gpsLat);
            Double lng = Double.valueOf(gpsLng);
            CinemaService.computeDistances(cinemas, lat.doubleValue(), lng.doubleValue());
        }
        // loadedCinemas and cinemaList refer to the same list.
        page.loadedCinemas = cinemas;
        page.cinemaList = page.loadedCinemas;
        return cinemas;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<CinemaInfo> cinemas = (List<CinemaInfo>) result;
        LogUtil.info("belsalix_CinemaPage", "load the cinema");
        ((HeaderExpandListView) page.findView(R.id.mp_elv)).refreshComplete();
        page.hideLoading();
        // A non-empty list is grouped, expanded and saved to the cache; a null or empty one shows
        // a toast and the retry view.
        if (cinemas != null && cinemas.size() > 0) {
            CinemaPage.prepareCinemaList(page);
            page.hideRetry();
            page.emptyView.setVisibility(View.VISIBLE);
            page.showList();
            CinemaPage.refreshCinemaGroups(page);
            if(page.adapter.showSecondGroup){
                page.cinemaListView.expandGroup(1);
                page.cinemaListView.expandGroup(2);
            }else{
                page.cinemaListView.expandGroup(1);
            }
            page.cinemaListView.setSelection(1);
            page.getCache().save();
            CinemaPage.resetLoadState();
            super.onPostExecute(cinemas);
        } else {
            Toast.makeText(page.context, "影院数据拉取失败", Toast.LENGTH_SHORT).show();
            page.showRetry();
        }
    }
}
