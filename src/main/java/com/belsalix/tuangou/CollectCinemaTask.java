/*
 * Background task that sets a cinema's collect flag in the app's cached cinema list and sends the
 * change through CinemaService. Its three params are the cinema id, the collect flag and the city
 * id. The matching cached entry is updated, and the app's cinema-collect-changed mark is set,
 * before the server call is made.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.Iterator;

final class CollectCinemaTask extends AsyncTask
{
  final PaySuccessActivity activity;

  CollectCinemaTask(PaySuccessActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    String cinemaId = (String)params[0];
    String collectFlag = (String)params[1];
    String cityId = (String)params[2];
    // If any param is null or empty, the task ends with false before it touches the cache.
    if ((cinemaId == null) || ("".equals(cinemaId)) || (collectFlag == null) || ("".equals(collectFlag)) || (cityId == null) || ("".equals(cityId)))
      return Boolean.valueOf(false);
    // A missing app or an empty cinema list also returns false without calling the server.
    if ((this.activity.getApp() == null) || (this.activity.getApp().getCinemaList() == null) || (this.activity.getApp().getCinemaList().size() <= 0))
      return Boolean.valueOf(false);
    Iterator iterator = this.activity.getApp().getCinemaList().iterator();
    CinemaInfo cinema;
    // Linear search of the cache by cinema id. If no id matches, cinema is left null when the loop
    // exits, and that null value is still passed to the service.
    while (true)
    {
      if (!iterator.hasNext())
      {
        cinema = null;
        break;
      }
      cinema = (CinemaInfo)iterator.next();
      if (!cinemaId.equals(cinema.getCinemaID()))
        continue;
      // Already in the requested state, nothing to send
      if (collectFlag.equals(cinema.getCollectFlag()))
        return Boolean.valueOf(true);
      cinema.setCollectFlag(collectFlag);
      this.activity.getApp().setCinemaCollectChanged(true);
      break;
    }
    CinemaService cinemaService = new CinemaService(this.activity.context);
    String sessionKey = this.activity.getCommonPreferences().getString("sessionKey", "");
    String userId = this.activity.getCommonPreferences().getString("userId", "");
    // Unless both a user id and a session key are stored, the equipment id is sent as the user id
    // and the session key is sent empty.
    if ((userId == null) || ("".equals(userId)) || (sessionKey == null) || ("".equals(sessionKey)))
    {
      userId = this.activity.getCommonPreferences().getString("equipment_Id", "");
      sessionKey = "";
    }
    return cinemaService.collectCinema(cinema, userId, sessionKey, collectFlag, cityId);
  }

  protected final void onPostExecute(Object result)
  {
    super.onPostExecute((Boolean)result);
  }
}
