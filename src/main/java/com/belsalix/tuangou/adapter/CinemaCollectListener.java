/*
 * Toggles one cinema's collect flag: "1" becomes "2" and any other value, null included, becomes
 * "1". The new flag and the adapter's cityId go to the hosting CinemaPage, and then the list is
 * regrouped and redrawn.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.fragment.CinemaPage;
import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaCollectListener implements View.OnClickListener
{
    private final CinemaInfo cinema;

    CinemaCollectListener(CinemaListAdapter adapter, CinemaInfo cinema)
    {
        super();
        this.adapter = adapter;
        this.cinema = cinema;
    }

    @Override
    public void onClick(View view)
    {
        // adapter.fragment must be a CinemaPage, or the cast throws ClassCastException.
        if ("1".equals(cinema.getCollectFlag()))
        {
            cinema.setCollectFlag("2");
            ((CinemaPage) adapter.fragment).collectCinema(cinema, "2", adapter.cityId);
        }
        else
        {
            cinema.setCollectFlag("1");
            ((CinemaPage) adapter.fragment).collectCinema(cinema, "1", adapter.cityId);
        }
        // The flag was changed locally first, so regrouping already sees the new value.
        adapter.rebuildGroups();
        adapter.notifyDataSetChanged();
    }

    final CinemaListAdapter adapter;
}
