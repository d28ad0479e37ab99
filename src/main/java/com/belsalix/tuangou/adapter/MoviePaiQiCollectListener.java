/*
 * Toggles a cinema's collect flag for CinemaExpandAdapter: "1" becomes "2" and anything else
 * becomes "1". The new flag and adapter.cityId go to the hosting activity, which must be a
 * MoviePaiQiActivity for the cast to succeed. The adapter then reloads its groups and redraws.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.MoviePaiQiActivity;
import com.belsalix.tuangou.server.object.CinemaInfo;

final class MoviePaiQiCollectListener implements View.OnClickListener
{

    MoviePaiQiCollectListener(CinemaExpandAdapter adapter, CinemaInfo cinema)
    {
        super();
        this.adapter = adapter;
        this.cinema = cinema;
    }

    private final CinemaInfo cinema;

    final CinemaExpandAdapter adapter;

    public void onClick(View v)
    {

        if ("1".equals(cinema.getCollectFlag()))
        {
            cinema.setCollectFlag("2");
            ((MoviePaiQiActivity) adapter.activity).collectCinema(cinema, "2", adapter.cityId);
        }
        else
        {
            cinema.setCollectFlag("1");
            ((MoviePaiQiActivity) adapter.activity).collectCinema(cinema, "1", adapter.cityId);
        }
        adapter.reloadGroups();
        adapter.notifyDataSetChanged();

    }
}
