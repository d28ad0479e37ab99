package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaListLoadTask extends AsyncTask{
  final FastBuyPage page;

  CinemaListLoadTask(FastBuyPage fastbuypage) {
      super();
      page = fastbuypage;
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
      // The app's cached cinema list is reused. The service is called only when that list is null
      // or empty, and the fetched list becomes the new cache.
      List<CinemaInfo> list1 = page.getApp().getCinemaList();
      if(list1 == null || list1.size() == 0)
      {
          CinemaService cinemaservice = new CinemaService(page.context);
          String s = page.getPrefs().getString("sessionKey", "");
          String s1 = page.getPrefs().getString("userId", "");
          if(s1 == null || "".equals(s1) || s == null || "".equals(s))
          {
              s1 = page.getPrefs().getString("equipment_Id", "");
              s = "";
          }
          list1 = cinemaservice.getCinemas(page.cityId, s1, s, true);
          String s2 = page.getPrefs().getString("gps_cur_lat", "0");
          String s3 = page.getPrefs().getString("gps_cur_lng", "0");
          // Distances use the stored GPS fix, and "0" is the default when none was saved.
          // Double.valueOf throws on a non-numeric value.
          if(s2 != null)
          {
              Double double1 = Double.valueOf(s2);
              Double double2 = Double.valueOf(s3);
              CinemaService.computeDistances(list1, double1.doubleValue(), double2.doubleValue());
          }
          page.getApp().setCinemaList(list1);
      }

      return list1;
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
      List list = (List)obj;
      super.onPostExecute(list);
      // Only a page still in the querying state goes on: a non-empty list continues the query
      // through handler message 0, otherwise the message shows and hides itself after 5000 ms.
      if(page.querying && list != null && list.size() > 0)
          page.handler.sendEmptyMessage(0);
      else
      if(page.querying)
      {
          page.hideLoading();
          FastBuyPage.showPrompt(page, "数据加载失败");
          page.handler.postDelayed(page.hidePromptRunnable, 5000L);
          if(page.promptView != null)
              page.promptView.invalidate();
      }
  }

  
}
