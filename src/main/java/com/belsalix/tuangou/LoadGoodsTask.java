/*
 * Background task that fetches the goods list for the cinema passed as the first execute argument.
 * It attaches the list to that CinemaInfo and to every entry with the same id in the application's
 * cached cinema list. On the UI thread a null result hides loading and shows a toast. Otherwise
 * the activity repopulates its goods.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class LoadGoodsTask extends AsyncTask {

    /**
     * 事件触发源
     */
    final SelectPiaoActivity activity;

    LoadGoodsTask(SelectPiaoActivity activity) {
        this.activity = activity;
    }

    /** The cinema info. */
    CinemaInfo cinemaInfo;

    @Override
    protected final Object doInBackground(Object... params) {
        List<CinemaGoodInfo> cinemaGoodInfos = null;
        // The argument is kept in the field so that onPostExecute sets goods on the same object.
        cinemaInfo = (CinemaInfo) params[0];
        // A null cinema or an empty id skips the fetch and returns null, which leads to the
        // failure toast.
        if (cinemaInfo != null && cinemaInfo.getCinemaID() != null
                && !"".equals(cinemaInfo.getCinemaID())) {
            String cinemaId = cinemaInfo.getCinemaID();
            CinemaService cinemaService = new CinemaService(activity.appContext);
            String cityId = activity.getCommonPreferences().getString("cityId", null);
            // The filter array is passed as an explicit null.
            cinemaGoodInfos = cinemaService.getGoods(cinemaId, cityId, (String[]) null);
            cinemaInfo.setGoodsInfo(cinemaGoodInfos);
            if (activity.getApp() != null && activity.getApp().getCinemaList() != null) {
                if (activity.getApp().getCinemaList().size() > 0) {
                    // This loop variable shadows the field. It updates cached entries whose id
                    // matches, and these may be objects other than the argument.
                    for (CinemaInfo cinemaInfo : activity.getApp().getCinemaList()) {
                        if (cinemaInfo != null && cinemaId.equals(cinemaInfo.getCinemaID())) {
                            cinemaInfo.setGoodsInfo(cinemaGoodInfos);
                        }
                    }
                }
            }
        }
        return cinemaGoodInfos;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<CinemaGoodInfo> cinemaGoodInfos = (List<CinemaGoodInfo>) result;
        if (cinemaGoodInfos == null) {
            // 关闭正在加载进度条
            activity.hideLoading();
            Toast.makeText(activity.appContext, "商品信息加载失败,请返回重试", Toast.LENGTH_SHORT).show();
        } else {
            cinemaInfo.setGoodsInfo(cinemaGoodInfos);
            activity.populateGoods();
            super.onPostExecute(cinemaGoodInfos);
        }
    }
}
