/*
 * Fetches the ids of the films scheduled at the cinema and branches on the answer. Null means the
 * request failed, so a reload view is offered. An empty string means there is no schedule, so the
 * no-film view and buy hint are shown. Any other value goes to PaiqiFilmTask to load the film
 * details. The progress bar is hidden in the first two branches only.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;

public final class CinemaScheduleTask extends AsyncTask
{
	public CinemaScheduleTask(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[])
	{
		return (new ServerDataAccess()).getFilmList(activity.cinemaId);
	}

	protected final void onPostExecute(Object result)
	{
		String filmIds = (String)result;
		if (filmIds == null)
		{
			activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
			Toast.makeText(activity.getApplicationContext(), "影片列表信息拉取失败", Toast.LENGTH_SHORT).show();
			activity.showReloadView();
		} else
		{
			activity.hideReloadView();
			if ("".equals(filmIds))
			{
				activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
				Toast.makeText(activity.getApplicationContext(), "该影院暂时没有排期", Toast.LENGTH_SHORT).show();
				activity.showNoFilmView();
				activity.showBuyHintIfAvailable();
			} else
			{
				PaiqiFilmTask paiqiFilmTask = new PaiqiFilmTask(activity);
				paiqiFilmTask.execute(new String[] {
					filmIds
				});
				super.onPostExecute(result);
			}
		}
	}

	final CinemaPaiqiActivity activity;
}
