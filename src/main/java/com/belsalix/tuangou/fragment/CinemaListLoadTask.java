/*
 * Loads the city's cinema list in the background, then either resumes the page's query or shows a
 * failure prompt. A non-empty list already cached on the app object is returned unchanged.
 * Otherwise the list is fetched for page.cityId, distances are computed from the stored GPS
 * position, and the result is cached with setCinemaList. Message 0 on the page's handler is routed
 * by FastBuyHandler to queryTickets.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaListLoadTask extends AsyncTask{
  final FastBuyPage page;

  CinemaListLoadTask(FastBuyPage page) {
      super();
      this.page = page;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
      List<CinemaInfo> cinemas = page.getApp().getCinemaList();
      if(cinemas == null || cinemas.size() == 0)
      {
          CinemaService service = new CinemaService(page.context);
          String sessionKey = page.getPrefs().getString("sessionKey", "");
          String userId = page.getPrefs().getString("userId", "");
          if(userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey))
          {
              userId = page.getPrefs().getString("equipment_Id", "");
              sessionKey = "";
          }
          cinemas = service.getCinemas(page.cityId, userId, sessionKey, true);
          // With no stored position, both values default to "0", so distances are computed from
          // 0.0, 0.0.
          String gpsLat = page.getPrefs().getString("gps_cur_lat", "0");
          String gpsLng = page.getPrefs().getString("gps_cur_lng", "0");
          if(gpsLat != null)
          {
              Double lat = Double.valueOf(gpsLat);
              Double lng = Double.valueOf(gpsLng);
              CinemaService.computeDistances(cinemas, lat.doubleValue(), lng.doubleValue());
          }
          // Whatever the fetch returned is cached, even null or empty. The check at the top treats
          // those as missing, so the next run fetches again.
          page.getApp().setCinemaList(cinemas);
      }

      return cinemas;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
      List list = (List)result;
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
