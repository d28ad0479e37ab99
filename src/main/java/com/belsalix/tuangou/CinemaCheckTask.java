/*
 * Background task for MoviePaiQiActivity that sends a cinema's collect flag through
 * CinemaService.collectCinema and returns the Boolean result. onPostExecute only forwards that
 * result to AsyncTask's default implementation, which does nothing with it.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

/**
 * Sends the collect flag (params[1]) of a cinema (params[0]) with a city id (params[2]).
 */
final class CinemaCheckTask extends AsyncTask <Object, String, Object> {
    final MoviePaiQiActivity activity;

    CinemaCheckTask(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Boolean result = false;
        CinemaInfo cinemaInfoTemp;
        String sessionKey, userId, cityId, collectFlag;

        cinemaInfoTemp = (CinemaInfo) params[0];

        // With a null cinema or an empty id, no request is made and the task returns false.
        if (cinemaInfoTemp != null && !"".equals(cinemaInfoTemp.getCinemaID())
                && cinemaInfoTemp.getCinemaID() != null) {
            collectFlag = (String) params[1];
            cityId = (String) params[2];

            CinemaService cinemaService = new CinemaService(this.activity.context);
            sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
            userId = this.activity.getCommonPreferences().getString("userId", "");

            // A signed-in user needs both a user id and a session key. Otherwise the device's
            // equipment_Id is sent as the user id with an empty session key, the same fallback the
            // other load tasks use.
            if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey)) {
                userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            result = cinemaService.collectCinema(cinemaInfoTemp, userId, sessionKey, collectFlag, cityId);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {

        super.onPostExecute((Boolean) result);
    }

}
