package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

/**
 * Background task that collects a cinema. Params are {CinemaInfo, String, String} and the result
 * is a Boolean.
 */
final class CinemaInfoLoadTask extends AsyncTask {
  final CinemaPage page;
  CinemaInfoLoadTask(CinemaPage cinemapage) {
      super();
      page = cinemapage;
  }
  
  @Override
  protected final Object doInBackground(Object[] aobj)
  {
      CinemaInfo cinemainfo = (CinemaInfo)aobj[0];
      Boolean flag;
      // A null cinema, or one with a null or empty id, never reaches the service, and the task
      // returns false.
      if(cinemainfo != null && cinemainfo.getCinemaID() != null && !"".equals(cinemainfo.getCinemaID()))
      {
          String s = (String)aobj[1];
          String s1 = (String)aobj[2];
          CinemaService cinemaservice = new CinemaService(page.context);
          String s2 = page.getPrefs().getString("sessionKey", "");
          String s3 = page.getPrefs().getString("userId", "");
          // without a logged-in user, fall back to the device id
          if(s3 == null || "".equals(s3) || s2 == null || "".equals(s2))
          {
              s3 = page.getPrefs().getString("equipment_Id", "");
              // The session key is cleared so that the device id always goes out with an empty
              // session, never with a session left over from a missing userId.
              s2 = "";
          }
          flag = cinemaservice.collectCinema(cinemainfo, s3, s2, s, s1);
      } else
      {
          flag = false;
      }
      
      return flag;
      
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
      super.onPostExecute((Boolean)obj);
      
  }

}
