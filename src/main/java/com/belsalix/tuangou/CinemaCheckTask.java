package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

/**
 * Checks a cinema (params[0]) for a date and start time (params[1], params[2]).
 */
final class CinemaCheckTask extends AsyncTask <Object, String, Object> {
    final MoviePaiQiActivity activity;

    CinemaCheckTask(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Boolean result = false;
        CinemaInfo cinemaInfoTemp;
        String sessionKey, userId, startTime, date;

        cinemaInfoTemp = (CinemaInfo) params[0];

        // A missing cinema or an empty or null id yields false without a service call. "".equals
        // tolerates a null id, so the test order is harmless.
        if (cinemaInfoTemp != null && !"".equals(cinemaInfoTemp.getCinemaID())
                && cinemaInfoTemp.getCinemaID() != null) {
            date = (String) params[1];
            startTime = (String) params[2];

            CinemaService cs = new CinemaService(this.activity.context);
            sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
            userId = this.activity.getCommonPreferences().getString("userId", "");

            if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
                userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            result = cs.collectCinema(cinemaInfoTemp, userId, sessionKey, date, startTime);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {

        super.onPostExecute((Boolean) result);
    }

}
