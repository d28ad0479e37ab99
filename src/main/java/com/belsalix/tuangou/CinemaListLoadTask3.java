/*
 * Makes sure the app-wide cinema list is loaded, then finds the target cinema in it and continues
 * the order flow: straight to startSeatSelection when the cinema already has goods, otherwise
 * through CinemaGoodsLoadTask. execute takes a Foretell, which may be null, and then the cinema
 * ID.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.List;

final class CinemaListLoadTask3 extends AsyncTask
{

    Foretell foretell;
    String cinemaId;
    final CinemaOrderHelper owner;

    CinemaListLoadTask3(CinemaOrderHelper owner)
    {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        foretell = (Foretell)params[0];
        cinemaId = (String)params[1];
        List<CinemaInfo> list;
        // A null or empty ID yields a null list, so onPostExecute reports failure without any
        // request.
        if(cinemaId != null && !"".equals(cinemaId))
        {
            // A cached list is reused as is; only a null or empty cache triggers a request, whose
            // result, even null, replaces the cache.
            list = owner.app.getCinemaList();
            if(list == null || list.size() == 0)
            {
                CinemaService cinemaService = new CinemaService(owner.context);
                String sessionKey = owner.prefs.getString("sessionKey", "");
                String userId = owner.prefs.getString("userId", "");
                // 未登录时使用设备号查询
                if(userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey))
                {
                    userId = owner.prefs.getString("equipment_Id", "");
                    sessionKey = "";
                }
                // Uses the helper's cityId as read in its constructor or last refreshed by
                // CinemaGoodsLoadTask.
                list = cinemaService.getCinemas(owner.cityId, userId, sessionKey, true);
                owner.app.setCinemaList(list);
            }
        } else
        {
            list = null;
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        owner.hideProgress();
        if(list == null)
        {
            owner.hideProgress();
            Toast.makeText(owner.context, "加载影院信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The lookup reads the app cache that doInBackground filled, so a non-null list that lacks
        // this ID still ends in the failure toast.
        CinemaInfo cinemaInfo = owner.findCinemaById(cinemaId);
        if(cinemaInfo != null)
        {
            if(cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0)
            {
                owner.startSeatSelection(cinemaInfo, foretell);
            } else
            {
                new CinemaGoodsLoadTask(owner).execute(cinemaInfo, foretell);
            }
        } else
        {
            owner.hideProgress();
            Toast.makeText(owner.context, "加载影院信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
