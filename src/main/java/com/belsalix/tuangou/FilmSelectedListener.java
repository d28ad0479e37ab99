/*
 * Handles the choice of a film in the schedule screen's film selector. It records the position.
 * When the film differs from the current one, it stores the new filmId, sets the title and the
 * saved filmId preference, and then either loads that film's showtimes or asks the handler to
 * redraw. Choosing the current film again changes only the position and the progress bar.
 */
package com.belsalix.tuangou;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.FilmInfo;

import java.util.List;

final class FilmSelectedListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	FilmSelectedListener(CinemaPaiqiActivity activity, List datas)
	{
		this.activity = activity;
		this.datas = datas;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		activity.findViewById(R.id.cp_listView_pb).setVisibility(View.GONE);
		activity.selectedFilmPosition = position;
		FilmInfo filmInfo = (FilmInfo)datas.get(position);
		// An entry without a film id only hides the showtime views.
		if (filmInfo == null || filmInfo.getFilmID() == null || "".equals(filmInfo.getFilmID()))
			activity.hideForetellViews();
		else
		if (!filmInfo.getFilmID().equals(activity.filmId))
		{
			activity.filmId = filmInfo.getFilmID();
			// The views are cleared and redrawn only when the film differs from selectedFilmId.
			if (activity.filmId != null && !activity.filmId.equals(activity.selectedFilmId))
			{
				activity.hideForetellViews();
				activity.refreshForetells();
			}
			((TextView)activity.findViewById(R.id.cp_moviename)).setText(filmInfo.getFilmName());
			SharedPreferences.Editor editor = activity.getCommonPreferences().edit();
			// commit writes the preference synchronously on this thread.
			editor.putString("filmId", filmInfo.getFilmID()).commit();
			// ForetellLoadTask adds its parameter to requestedFilmIds. An entry not yet present triggers a
			// load; otherwise message 2 redraws from what is already loaded.
			if (!activity.requestedFilmIds.contains(activity.filmId))
			{
				activity.loadPageInBackground(position);
			} else
			{
				Message message = new Message();
				message.what = 2;
				activity.handler.sendMessage(message);
			}
			activity.hideForetellViews();
		}
	}

	public final void onNothingSelected(AdapterView parent)
	{
	}

	final CinemaPaiqiActivity activity;
	private final List datas;
}
