package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.Iterator;

final class CollectCinemaTask extends AsyncTask
{
  final PaySuccessActivity activity;

  CollectCinemaTask(PaySuccessActivity paramPaySuccessActivity)
  {
    this.activity = paramPaySuccessActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = (Object[])paramArrayOfObject;
    String str1 = (String)arrayOfObject[0];
    String str2 = (String)arrayOfObject[1];
    String str3 = (String)arrayOfObject[2];
    if ((str1 == null) || ("".equals(str1)) || (str2 == null) || ("".equals(str2)) || (str3 == null) || ("".equals(str3)))
      return Boolean.valueOf(false);
    if ((this.activity.getApp() == null) || (this.activity.getApp().getCinemaList() == null) || (this.activity.getApp().getCinemaList().size() <= 0))
      return Boolean.valueOf(false);
    Iterator localIterator = this.activity.getApp().getCinemaList().iterator();
    CinemaInfo localCinemaInfo;
    while (true)
    {
      if (!localIterator.hasNext())
      {
        localCinemaInfo = null;
        break;
      }
      localCinemaInfo = (CinemaInfo)localIterator.next();
      if (!str1.equals(localCinemaInfo.getCinemaID()))
        continue;
      // Already in the requested state, nothing to send
      if (str2.equals(localCinemaInfo.getCollectFlag()))
        return Boolean.valueOf(true);
      localCinemaInfo.setCollectFlag(str2);
      this.activity.getApp().setCinemaCollectChanged(true);
      break;
    }
    CinemaService localCinemaService = new CinemaService(this.activity.context);
    String str6 = this.activity.getCommonPreferences().getString("sessionKey", "");
    String str7 = this.activity.getCommonPreferences().getString("userId", "");
    if ((str7 == null) || ("".equals(str7)) || (str6 == null) || ("".equals(str6)))
    {
      str7 = this.activity.getCommonPreferences().getString("equipment_Id", "");
      str6 = "";
    }
    return localCinemaService.collectCinema(localCinemaInfo, str7, str6, str2, str3);
  }

  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute((Boolean)paramObject);
  }
}
