/*
 * Turns a '|'-separated string of film ids into the films shown in the schedule screen's gallery.
 * The background step first takes what it can from the app's cached film list and fetches only the
 * missing ids through FilmService. It then adds the fetched films to the app cache and sorts the
 * combined list by first play time. The UI step stores the result as the app's film list and shows
 * the gallery, or reports failure and shows the no-film view.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.service.FilmService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PaiqiFilmTask extends AsyncTask
{
	public PaiqiFilmTask(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		String cacheFilmIds = null;
		String args[] = (String[])params;
		//保存当前已经拉取到的影片的数据
		List<FilmInfo> cachedFilms = activity.getApp().getFilmList();
		List<FilmInfo> filmsdataList = null;
		// An empty id string skips all work and returns null.
		if (!"".equals(args[0]))
		{
			String filmIdParam = args[0];
			String filmIds[];
			if (filmIdParam != null && !"".equals(filmIdParam))
			{
				String rawIds[] = filmIdParam.split("\\|");
				filmIds = new String[rawIds.length];
				for (int i = 0; i < rawIds.length; i++)
				{
					// ids above 100000000 are reduced by that offset
					if (Integer.valueOf(rawIds[i]).intValue() > 100000000)
						filmIds[i] = String.valueOf(Integer.valueOf(rawIds[i]).intValue() - 100000000);
					else
						filmIds[i] = rawIds[i];
				}
			} else
			{
				filmIds = null;
			}
			filmsdataList = activity.foretellFilter.findFilmsByIds(cachedFilms, filmIds);
			if (filmsdataList != null && filmsdataList.size() > 0)
			{
				//已取到的影片数量小于需要的数量，说明有些影片不在缓存中，需要再次拉取
				if (filmIds.length > filmsdataList.size())
					cacheFilmIds = activity.foretellFilter.findMissingFilmIds(filmsdataList, filmIds);
				else
					cacheFilmIds = null;
			} else
			{
				filmsdataList = new ArrayList<FilmInfo>();
				// No cached film matched, so every id is requested.
				cacheFilmIds = activity.foretellFilter.joinIds(filmIds);
			}
			if (cacheFilmIds != null && !"".equals(cacheFilmIds))
			{
				FilmService filmservice = new FilmService(activity.activityContext);
				FilmResult filmResult = filmservice.getFilmResultByCity(activity.cityId, cacheFilmIds, true);
				if (filmResult != null && filmResult.getFilmList() != null && filmResult.getFilmList().size() > 0)
				{
					if (activity.getApp().getFilmList() != null)
						activity.getApp().getFilmList().addAll(filmResult.getFilmList());
					else
						activity.getApp().setFilmList(filmResult.getFilmList());
					activity.getApp().setFilmListUpdated(true);
					filmsdataList.addAll(filmResult.getFilmList());
					// Sorting runs only after a fetch. A list served wholly from the cache keeps
					// the order that findFilmsByIds returned.
					Collections.sort(filmsdataList, new FilmTimeComparator(this));
				}
			}
		}
		return filmsdataList;
	}

	protected final void onPostExecute(Object result)
	{
		List films = (List)result;
		if (films != null && films.size() != 0)
		{
			//已拉到的影片信息保存到缓存中
			activity.getApp().setFilmList(films);
			activity.showFilmGallery(films);
		} else
		{
			Toast.makeText(activity.getApplicationContext(), "影片基本信息拉取失败", Toast.LENGTH_SHORT).show();
			activity.showNoFilmView();
			activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
			activity.showBuyHintIfAvailable();
		}
	}

	final CinemaPaiqiActivity activity;
}
