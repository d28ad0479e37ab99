/*
 * Fills the app-wide cinema list for MoviePage in the background when that list is null or empty.
 * The UI step ignores the result, so the task's only effect is the list stored on the app.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class LoadCinemasTask extends AsyncTask<Object, Void, Object> {

    final MoviePage page;
    
    LoadCinemasTask(MoviePage page) {
        this.page = page ;
    }

    @Override
    protected Object doInBackground(Object... params) {

        List<CinemaInfo> cinemas = null;
        if(page.getApp()!=null){
            cinemas = page.getApp().getCinemaList();
        }
        
        if (cinemas == null || cinemas.size() == 0) {
            CinemaService instance = new CinemaService(page.context);
            String sessionKey = page.getPrefs().getString("sessionKey", "");
            String autoId = page.getPrefs().getString("userId", "");
            // As in LoadCinemaListTask, a missing userId or sessionKey falls back to
            // "equipment_Id" with an empty session key.
            if (autoId == null || "".equals(autoId) || sessionKey == null || "".equals(sessionKey)) {
                autoId = page.getPrefs().getString("equipment_Id", "");
                sessionKey = "";
            }
            cinemas = instance.getCinemas(page.cityId, autoId, sessionKey, true);
            
            page.getApp().setCinemaList(cinemas);
        }
        return cinemas;
    }

    @Override
    protected void onPostExecute(Object result) {
    }
}
