/*
 * Background task that loads the current city's cinema list. It reuses the list cached on the
 * application object and fetches a new list only when that cache is null or empty. Back on the UI
 * thread it finds the activity's cinema by id. If that cinema has no goods yet, it starts
 * LoadGoodsTask; otherwise it populates the goods directly. Each failure path hides the loading
 * indicator and shows a toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

/**
 * 查询当前城市内所有影院名单
 */
final class LoadCinemasTask2 extends AsyncTask {

    final SelectPiaoActivity activity;
    LoadCinemasTask2(SelectPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        List<CinemaInfo> cinemaInfos = null;
        // If no city has been stored, cityId stays null and is passed unchanged to getCinemas.
        String cityId = activity.getCommonPreferences().getString("cityId", null);
        cinemaInfos = activity.getApp().getCinemaList();

        if (cinemaInfos == null || cinemaInfos.size() == 0) {

            String sessionKey = activity.getCommonPreferences().getString("sessionKey", "");
            String userId = activity.getCommonPreferences().getString("userId", "");
            // The request needs both a stored user id and a session key. Without either one, it
            // uses the equipment id with an empty session key.
            if (userId == null || "".equals(userId) || sessionKey == null
                    || "".equals(sessionKey)) {
                userId = activity.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            cinemaInfos = activity.ticketDataLoader.getCinemas(cityId, userId, sessionKey, true);
            // The fetched value replaces the cache even when it is null or empty.
            activity.getApp().setCinemaList(cinemaInfos);
        }
        return cinemaInfos;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<CinemaInfo> cinemaInfos = (List<CinemaInfo>) result;

        if (cinemaInfos == null) {
            activity.hideLoading();
            Toast.makeText(activity.appContext, "影院数据加载失败,请返回重试", Toast.LENGTH_SHORT).show();
        } else {
            // The lookup searches the application's cached list, not the result argument.
            activity.cinemaInfo = CinemaService.findCinemaById(activity.cinemaId,
                    activity.getApp().getCinemaList());
            if (activity.cinemaInfo != null) {
                if (activity.cinemaInfo.getGoodsInfo() == null) {
                    new LoadGoodsTask(activity).execute(activity.cinemaInfo);
                } else {
                    activity.populateGoods();
                }
                super.onPostExecute(cinemaInfos);
            } else {
                activity.hideLoading();
                Toast.makeText(activity.appContext, "数据加载失败,请返回重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
