/*
 * Loads the cinema list off the main thread, then starts seat loading for the cinema of one
 * showing. A non-empty list cached on the application object is reused; otherwise the list is
 * fetched from CinemaService for the activity's city and stored back. On the main thread the
 * cinema with the Foretell's cinema id is found through the activity and passed, with the
 * Foretell, to SeatLoadTask.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaListLoadTask2 extends AsyncTask {

    final SecretaryActivity activity;
    Foretell foretell;

    CinemaListLoadTask2(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
    	// params[0] must be the Foretell; it is kept in a field because onPostExecute needs its
    	// cinema id.
    	foretell = (Foretell) params[0];
        List<CinemaInfo> list = (activity).getApp().getCinemaList();
        if (list == null || list.size() == 0) {
            CinemaService cinemaservice = new CinemaService(activity.context);
            String sessionKey = activity.getCommonPreferences().getString("sessionKey", "");
            String userid = activity.getCommonPreferences().getString("userId", "");
            // If either the user id or the session key is missing, the device's equipment id is
            // sent with an empty session key.
            if (userid == null || "".equals(userid) || sessionKey == null || "".equals(sessionKey)) {
                userid = activity.getCommonPreferences().getString("equipment_Id", "");
                sessionKey = "";
            }
            list = cinemaservice.getCinemas(activity.cityId, userid, sessionKey, true);
            (activity).getApp().setCinemaList(list);
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj) {

        CinemaInfo cinemaInfo = null;
        List<CinemaInfo> list = (List) obj;

        // Stops early when the activity is closing, so no toast and no seat task run against it.
        if (activity.isFinishing()) {
            return;
        }

        activity.hideLoading();
        if (list == null) {
            Toast.makeText(activity.context, "加载影院信息失败", Toast.LENGTH_SHORT).show();
        } else {
        	cinemaInfo = activity.findCinema(foretell.getCinemaId());
            if (cinemaInfo != null) {
            	new SeatLoadTask(activity).execute(cinemaInfo, foretell);
            }else {
                Toast.makeText(activity.context, "加载影院信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
