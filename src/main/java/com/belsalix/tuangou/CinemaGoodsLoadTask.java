/*
 * Fetches a cinema's goods in the background and then re-enters
 * CinemaOrderHelper.startSeatSelection with the same cinema and schedule. execute takes the
 * CinemaInfo first and then the Foretell; a null Foretell makes the flow end on the cinema
 * schedule screen instead of seat selection. A failed load hides progress and shows a toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaGoodsLoadTask extends AsyncTask
{

    CinemaInfo cinema;
    Foretell foretell;
    final CinemaOrderHelper owner;

    CinemaGoodsLoadTask(CinemaOrderHelper owner)
    {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // Kept in fields because onPostExecute needs both on the UI thread after the fetch.
        cinema = (CinemaInfo)params[0];
        foretell = (Foretell)params[1];
        List<CinemaGoodInfo> list;
        if(cinema == null)
        {
            list = null;
        } else
        {
            String cinemaId = cinema.getCinemaID();
            CinemaService cinemaService = new CinemaService(owner.context);
            // Refreshes the helper's shared cityId from preferences before every fetch.
            owner.cityId = owner.prefs.getString("cityId", null);
            list = cinemaService.getGoods(cinemaId, owner.cityId, (String[])null);
            // 同步更新缓存中该影院的商品信息
            if(owner.app != null && owner.app.getCinemaList() != null && owner.app.getCinemaList().size() > 0)
            {
                for(CinemaInfo cinemainfo : owner.app.getCinemaList())
                {
                    if(cinemainfo != null && cinemaId.equals(cinemainfo.getCinemaID()))
                        cinemainfo.setGoodsInfo(list);
                }
            }
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        if(list == null)
        {
            owner.hideProgress();
            Toast.makeText(owner.context, "加载影院商品信息失败", Toast.LENGTH_SHORT).show();
        } else
        {
            // The goods are set on the object that was passed in, which startSeatSelection then
            // checks again.
            cinema.setGoodsInfo(list);
            owner.startSeatSelection(cinema, foretell);
            super.onPostExecute(list);
        }
    }
}
