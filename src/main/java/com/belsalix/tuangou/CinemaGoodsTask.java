/*
 * Loads the goods offered by the current cinema and shares them. The background step also writes
 * them into every matching cinema in the app's cached list. The UI step stores them on the
 * activity and redraws the ticket sections. A null result hides the preferential and seat ticket
 * rows.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.List;

final class CinemaGoodsTask extends AsyncTask
{

	CinemaGoodsTask(CinemaDetailActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		// Counted as pending; balanced by the finishTask call with "GoodsTask".
		activity.pendingTasks++;
		List<CinemaGoodInfo> goods = null;
		// A blank cinemaId is filled from preferences first, because both the request and the
		// cache match below depend on it.
		if (StringUtil.isBlank(activity.cinemaId))
			activity.cinemaId = activity.getCommonPreferences().getString("cinemaId", "");
		String cityId = activity.getCommonPreferences().getString("cityId", null);
		goods = activity.getCinemaService().getGoods(activity.cinemaId, cityId, (String[])null);
		if (activity.getApp() != null && activity.getApp().getCinemaList() != null && activity.getApp().getCinemaList().size() > 0)
		{
			// Each cached cinema with this id receives the list. Once a non-null list is stored
			// there, CinemaListTask sees goods present and does not chain this task again.
			for (CinemaInfo info : activity.getApp().getCinemaList())
			{
				if (info != null && activity.cinemaId.equals(info.getCinemaID()))
				{
					info.setGoodsInfo(goods);
				}
			}
			return goods;
		}
		return goods;
	}

	protected final void onPostExecute(Object result)
	{
		List goodslist = (List)result;
		CinemaDetailActivity.finishTask(activity, "GoodsTask");
		if (goodslist == null)
		{
			activity.findViewById(R.id.rl_preferential).setVisibility(View.GONE);
			activity.findViewById(R.id.rl_seatTicket).setVisibility(View.GONE);
		} else
		if (activity.cinemaInfo != null)
			activity.cinemaInfo.setGoodsInfo(goodslist);
		// goodsList is assigned even when null, so updateTicketSections always sees the outcome of
		// this load.
		activity.goodsList = goodslist;
		activity.updateTicketSections();
		super.onPostExecute(result);
	}

	final CinemaDetailActivity activity;
}
