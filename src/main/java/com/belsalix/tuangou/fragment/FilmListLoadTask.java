package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.List;

final class FilmListLoadTask extends AsyncTask {
  FilmListLoadTask(FastBuyPage fastbuypage) {
    super();
    page = fastbuypage;
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
      // Params must be a String[], and as[0] becomes the first argument of getFilmResult. A
      // non-empty cached film list skips the service call.
      String as[] = (String[])aobj;
      List<FilmInfo> list = page.getApp().getFilmList();
      if(list == null || list.size() <= 0)
      {
          FilmResult filmresult = (new FilmService(page.context)).getFilmResult(as[0], "0", "1", true, false);
          if(filmresult != null)
              list = filmresult.getFilmList();
          else
              list = null;
      }

      return list;
  }

  @Override
  protected final void onPostExecute(Object obj) {
      List list = (List)obj;
      super.onPostExecute(list);
      // A non-empty list starts the query through handler message 0. Otherwise a page still
      // querying shows the failure message, which hides after 5000 ms.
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
