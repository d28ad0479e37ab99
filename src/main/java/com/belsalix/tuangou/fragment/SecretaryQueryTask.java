/*
 * Runs a time-range query for cinemas and opens SecretaryActivity with the results. In the
 * background it ranks the cached cinema list, picks cinema ids and sends them with the time range
 * to ServerDataAccess.getSecretaryCinemas for page.pageIndex. It then loads any film ids from the
 * response that the cached film list lacks. On the UI thread it either opens the activity or shows
 * a prompt, taking the text from the errors buffer when one was written.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.belsalix.tuangou.SecretaryActivity;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.FilterCinema;
import com.belsalix.tuangou.server.object.requestob.Secretary;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.service.FilmService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SecretaryQueryTask extends AsyncTask {
  final FastBuyPage page;
  /**
   * Passed to getSecretaryCinemas. Non-empty contents replace the default not-found prompt in
   * onPostExecute.
   */
  StringBuffer errors;
  
  SecretaryQueryTask(FastBuyPage page) {
      super();
      errors = new StringBuffer();
      this.page = page;
  }
  
  /**
   * Takes params[0] as the begin time and params[1] as the end time, and returns the FilterCinema
   * list or null. Along the way it reorders the cached cinema list, replaces page.secretary,
   * advances page.pageIndex and may extend the cached film list.
   */
  private List loadFilterCinemas(Object params[])
  {
      String timeEnd;
      String timeBegin;
      timeBegin = (String)params[0];
      timeEnd = (String)params[1];
      CinemaService cinemaService= new CinemaService(page.context);
      List list = null;
      
      if(page.getApp().getCinemaList()!= null && page.getApp().getCinemaList().size() >= 0 )
      {
      //按距离选取影院：5公里内的全部加入，其余的在不足3家时加入
      
      String gpsLat = page.getPrefs().getString("gps_cur_lat", "0");
      String gpsLng = page.getPrefs().getString("gps_cur_lng", "0");
      if(gpsLat != null)
      {
          Double lat = Double.valueOf(gpsLat);
          Double lng = Double.valueOf(gpsLng);
          CinemaService.computeDistances(page.getApp().getCinemaList(), lat.doubleValue(), lng.doubleValue());//计算距离
      }
      
      
          // The loop below depends on this order, because the fewer-than-3 fallback takes
          // whichever out-of-range cinemas it meets first.
          cinemaService.sortByDistance(page.getApp().getCinemaList()); //距离排序
          
          cinemaService.sortByTicketState(page.getApp().getCinemaList());
          List<String> cinemaIds= new ArrayList<String>();
          
          double distance=0.0;
          for(CinemaInfo cinemaInfo : page.getApp().getCinemaList()){
              // Only cinemas with a non-empty distance and hasNoTicketType "0" count. If the
              // distance fails to parse, that cinema is skipped.
              if(cinemaInfo != null && cinemaInfo.getGps_distance()!= null && !"".equals(cinemaInfo.getGps_distance()) && "0".equals(cinemaInfo.getHasNoTicketType())){
                   try{
                       distance = Double.parseDouble(cinemaInfo.getGps_distance());
                   }catch(Exception e){
                       continue;
                   }
                   
                   // Example: distances 1.2, 4.0, 7.5, 9.0 and 12.0 in list order add 1.2 and 4.0
                   // by the distance rule, then 7.5 while the count is 2, then nothing more at
                   // count 3. Cinemas at 5 or less are still added after that.
                   if(distance <=5){
                       String cinemaId = cinemaInfo.getCinemaID();
                       if(cinemaId != null && !"".equals(cinemaId)){
                           cinemaIds.add(cinemaId);
                           }
                   }else if(cinemaIds.size()<3){
                       String cinemaId = cinemaInfo.getCinemaID();
                       if(cinemaId != null && !"".equals(cinemaId)){
                           cinemaIds.add(cinemaId);
                           }
                   }
                   
              }
          
          }
          
          
          if(page.getApp().getFilmList() != null && page.getApp().getFilmList().size()>= 0)
          {
          
              // onPostExecute passes page.secretary to SecretaryActivity together with the
              // results, so the request is kept on the page.
              page.secretary = new Secretary();
              page.secretary.setCinemaIDs(cinemaIds);
              page.secretary.setTimeBegin(timeBegin);
              page.secretary.setTimeEnd(timeEnd);
              page.secretary.setClientID("31");
              page.secretary.setChannelID("31");
              ServerDataAccess dataAccess= new ServerDataAccess();
              list = dataAccess.getSecretaryCinemas(page.cityId,page.pageIndex+"",page.secretary,errors);
              if(list != null && list.size()> 0)
              {
                  // The index advances only after a non-empty response; an empty one leaves it for
                  // the next query.
                  page.pageIndex++;
                   Set<String> filmIds = new HashSet<String>();         
                   Iterator iterator = list.iterator();
                   
                   do
                   {
                       if(!iterator.hasNext())
                           break;
                       FilterCinema filterCinema = (FilterCinema)iterator.next();
                       if(filterCinema != null && filterCinema.getFilmID() != null && !"".equals(filterCinema.getFilmID()))
                       {
                           String filmId=filterCinema.getFilmID();
                          
                          // Ids above 100000000 are reduced by that amount, so "100000123" becomes
                          // "123". The set keeps one id when several cinemas show the same film.
                          if(Integer.valueOf(filmId).intValue()> 100000000)
                          {
                              filmId = String.valueOf(Integer.valueOf(filmId).intValue()- 100000000);
                          }
                           filmIds.add(filmId);
                       }
                       
                   } while(true);
                   
                   String filmIdArray[] = filmIds.toArray(new String[filmIds.size()]);
                   if(filmIdArray == null || filmIdArray.length < 0)
                   {
                       list = null;
                   } else
                   {
                       FilmService filmService = new FilmService(page.context);  
                       //尚未加载的电影id
                       String missingFilmIds = FilmService.findMissingFilmIds(page.getApp().getFilmList(), filmIdArray);
                       // Missing films are fetched for page.cityId and appended to the cached
                       // list, or become that list if none exists, and setFilmListUpdated(true)
                       // marks the change. An empty or failed fetch leaves the cache alone, and
                       // the cinema list is still returned.
                       if(missingFilmIds != null && !"".equals(missingFilmIds))
                       {
                           FilmResult filmResult = filmService.getFilmResultByCity(page.cityId, missingFilmIds, true);
                           if(filmResult != null && filmResult.getFilmList() != null && filmResult.getFilmList().size() > 0)
                           {
                               
                               if(page.getApp().getFilmList() != null)
                                   page.getApp().getFilmList().addAll(filmResult.getFilmList());
                               else
                                   page.getApp().setFilmList(filmResult.getFilmList());
                               page.getApp().setFilmListUpdated(true);
                           }
                       }
                   }
               
              } else
              {
                  list = null;
              }
          }else{
              list=null;
          }
      }else{
          list=null;
      }
      return list;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
      // All work, including the writes to page fields, runs on the background thread.
      return loadFilterCinemas(params);
  }

  @Override
  protected final void onPostExecute(Object result){
      List list = (List)result;
      // Every result, empty or not, first hides the loading view and records an analytics event
      // and a page view.
      page.hideLoading();
      MobclickAgent.onEvent(page.context, "myhelperList");
      UserData userData = new UserData("快购搜索结果", (new StringBuilder()).toString(), System.currentTimeMillis());
      FragmentBase.recordPageView(userData);
      if(list != null && list.size() > 0)
      {
          LogUtil.info("belsalix_FastBuyPage", (new StringBuilder("the result size:")).append(list.size()).toString());
          LogUtil.info("belsalix_FastBuyPage", (new StringBuilder("isQuery:")).append(page.querying).append("/isShowThis:").append(page.visible).toString());
          // Results open SecretaryActivity only while the page is querying and visible; otherwise
          // they are dropped without a prompt. The list and page.secretary travel in one Bundle
          // under the extra key secretary.
          if(page.querying && page.visible)
          {
              Intent intent = new Intent(page.context, SecretaryActivity.class);
              Bundle bundle = new Bundle();
              bundle.putSerializable("secretaryInfo", (Serializable) list);
              bundle.putSerializable("secretarypost",page.secretary);
              intent.putExtra("secretary", bundle);
              page.startActivity(intent);
          }
          super.onPostExecute(list);
          return;
      }
      // A null or empty result shows the errors text if there is any, else this default, and
      // schedules the hide after 5000 ms.
      String message = "哎呀，没有找到合适影院";
      if(errors != null && errors.length() > 0)
      {
          message = errors.toString();
      }
      FastBuyPage.showPrompt(page, message);
      page.handler.postDelayed(page.hidePromptRunnable, 5000L);
      if(page.promptView != null)
          page.promptView.invalidate();
  }

  
}
