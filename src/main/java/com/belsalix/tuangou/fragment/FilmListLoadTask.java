/*
 * Loads the film list in the background. When the list is non-empty, it resumes the page's query
 * through handler message 0. Otherwise, while the page is querying, it hides the loading view and
 * shows a failure prompt that hides itself after 5000 ms. Unlike the cinema list task, it returns
 * the fetched list but does not store it on the app object.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.List;

final class FilmListLoadTask extends AsyncTask {
  FilmListLoadTask(FastBuyPage page) {
    super();
    this.page = page;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
      // Params must be a String[], and args[0] becomes the first argument of getFilmResult. A
      // non-empty cached film list skips the service call.
      String args[] = (String[])params;
      List<FilmInfo> list = page.getApp().getFilmList();
      if(list == null || list.size() <= 0)
      {
          FilmResult filmResult = (new FilmService(page.context)).getFilmResult(args[0], "0", "1", true, false);
          if(filmResult != null)
              list = filmResult.getFilmList();
          else
              list = null;
      }

      return list;
  }

  @Override
  protected final void onPostExecute(Object result) {
      List list = (List)result;
      super.onPostExecute(list);
      // Message 0 is sent for a non-empty list without checking page.querying.
      if(list != null && list.size() > 0)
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
  final FastBuyPage page;
}
