/*
 * Fetches splash ad info on a background thread for the stored cityId (empty if unset) and the
 * Umeng channel. A non-null result is stored in EnterActivity.adInfo and showAd is called. A null
 * result leaves adInfo unchanged.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.ResultAd;
import com.belsalix.tuangou.server.util.AppUtils;

final class SplashAdLoadTask extends AsyncTask {
    final EnterActivity activity;

    SplashAdLoadTask(EnterActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        // adLoading stays true while the ad request runs and is reset once it returns.
        this.activity.adLoading = true;
        return new ServerDataAccess().getAdInfo(this.activity.prefs.getString("cityId", ""), AppUtils.getUmengChannel(this.activity));
    }

    protected final void onPostExecute(Object result) {
        ResultAd adInfo = (ResultAd) result;
        this.activity.adLoading = false;
        if (adInfo != null) {
            this.activity.adInfo = adInfo;
            this.activity.showAd();
            super.onPostExecute(adInfo);
        }
    }
}
