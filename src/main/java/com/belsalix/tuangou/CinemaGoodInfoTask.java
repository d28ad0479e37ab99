/*
 * Fetches goods info in the background for the given cinema names and the cityId stored in common
 * preferences. On the UI thread it either stores the first result in the app and sets up the pay
 * data, or shows a failure toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaGoodInfoTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object... params) {
        String[] cinames = (String[]) params;
        CinemaService cinemaService = new CinemaService(activity.context);
        return cinemaService.getGoods(null, activity.getCommonPreferences().getString("cityId", null), cinames);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List plist = (List) result;
        // reload runs before the null check, so the activity reloads on both success and failure.
        activity.reload();
        if (plist == null) {
            Toast.makeText(activity.context, "拉取当前商品信息失败,请返回重试", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first element is kept as the current goods info, and it is stored before
            // initPayData runs.
            activity.getApp().setCinemaGoodInfo((CinemaGoodInfo) plist.get(0));
            activity.initPayData();
            super.onPostExecute(result);
        }
    }

    CinemaGoodInfoTask(MaizuokaPayActivity activity) {
        this.activity = activity;
    }

    final MaizuokaPayActivity activity;
}
