/*
 * Runs CinemaService.collectCinema off the UI thread for one cinema and returns its Boolean
 * result. params must hold the CinemaInfo, a collect flag string and a city id, in that order. The
 * user id and session key come from the page's preferences. onPostExecute only passes the result
 * to the superclass, so the page itself is not updated.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

final class CinemaInfoLoadTask extends AsyncTask {
  final CinemaPage page;
  CinemaInfoLoadTask(CinemaPage page) {
      super();
      this.page = page;
  }
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
      CinemaInfo cinema = (CinemaInfo)params[0];
      Boolean collected;
      // A null cinema, or a null or empty cinema id, skips the service call and yields false.
      if(cinema != null && cinema.getCinemaID() != null && !"".equals(cinema.getCinemaID()))
      {
          String collectFlag = (String)params[1];
          String cityId = (String)params[2];
          CinemaService service = new CinemaService(page.context);
          String sessionKey = page.getPrefs().getString("sessionKey", "");
          String userId = page.getPrefs().getString("userId", "");
          // without a logged-in user, fall back to the device id
          if(userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey))
          {
              userId = page.getPrefs().getString("equipment_Id", "");
              sessionKey = "";
          }
          collected = service.collectCinema(cinema, userId, sessionKey, collectFlag, cityId);
      } else
      {
          collected = false;
      }
      
      return collected;
      
  }

  @Override
  protected final void onPostExecute(Object result)
  {
      super.onPostExecute((Boolean)result);
      
  }

}
