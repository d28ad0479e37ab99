/*
 * Loads one cinema's goods off the UI thread for CinemaListAdapter. doInBackground reuses goods
 * already cached on the matching entry of the application's cinema list. Otherwise it fetches them
 * with CinemaService.getGoods and writes them back into that cache. onPostExecute hides the page's
 * loading state, attaches the goods to the tapped cinema, and opens the detail only if that cinema
 * is still the adapter's current selection.
 */
package com.belsalix.tuangou.adapter;

import android.os.AsyncTask;

import com.belsalix.tuangou.fragment.CinemaPage;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.Iterator;
import java.util.List;

final class GoodsLoadTask extends AsyncTask<Object, Void, Object>
{

    GoodsLoadTask(CinemaListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // params[0] must be the CinemaInfo to load. Its ID and name are kept in fields for
        // onPostExecute on the UI thread.
        cinema = (CinemaInfo) params[0];
        cinemaId = cinema.getCinemaID();
        cinemaName = cinema.getCinemaName();

        CinemaService dataService = new CinemaService(adapter.context);

        if (adapter.app != null && adapter.app.getCinemaList() != null && adapter.app.getCinemaList().size() > 0)
        {
            CinemaInfo cinemaInfo = null;
            Iterator<CinemaInfo> iterator = adapter.app.getCinemaList().iterator();
            while (iterator.hasNext())
            {
                cinemaInfo = iterator.next();
                if (cinemaInfo != null && cinemaId.equals(cinemaInfo.getCinemaID()))
                {
                    // Returns on the first matching entry that has goods; a match with an empty or
                    // null list falls through to the fetch.
                    if (cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0)
                    {
                        return cinemaInfo.getGoodsInfo();
                    }
                }
            }
        }

        // Reads the current city from preferences into the shared adapter.cityId, which
        // CinemaCollectListener also passes on; a missing key gives null.
        adapter.cityId = adapter.prefs.getString("cityId", null);
        List<CinemaGoodInfo> goods = dataService.getGoods(cinemaId, adapter.cityId,
                null);

        if (adapter.app != null && adapter.app.getCinemaList() != null && adapter.app.getCinemaList().size() > 0)
        {
            // Every cached entry with this ID gets the fetched list, so the next tap on this
            // cinema takes the cached path above.
            for (CinemaInfo cinemaInfo : adapter.app.getCinemaList())
            {
                if (cinemaInfo != null && cinemaId.equals(cinemaInfo.getCinemaID()))
                {
                    cinemaInfo.setGoodsInfo(goods);
                }
            }
        }

        return goods;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result)
    {

        List<CinemaGoodInfo> goods = (List<CinemaGoodInfo>) result;
        ((CinemaPage) adapter.fragment).hideLoading();
        if (cinema != null)
            cinema.setGoodsInfo(goods);
        // If another cinema was tapped while this task ran, cinemaIdFilter holds that ID and no
        // detail opens. For example, tap A and then B before A finishes: A's goods are stored but
        // only B can open.
        if (cinemaId.equals(adapter.cinemaIdFilter) && ((CinemaPage) adapter.fragment).canShowGoods)
            CinemaListAdapter.openCinemaDetail(adapter, cinemaId, cinemaName);
        super.onPostExecute(goods);
    }

    CinemaInfo cinema;

    String cinemaId;

    String cinemaName;

    final CinemaListAdapter adapter;
}
