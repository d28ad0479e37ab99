/*
 * Handles a tap on a CinemaListAdapter row: it marks the cinema as the adapter's current
 * cinemaIdFilter, then opens the cinema detail at once if goods are already attached, or asks the
 * adapter to load them first.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.server.object.CinemaInfo;

final class CinemaClickListener implements View.OnClickListener
{
    private final CinemaViewHolder holder;

    private final CinemaInfo cinema;

    CinemaClickListener(CinemaListAdapter adapter, CinemaViewHolder holder, CinemaInfo cinema)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.cinema = cinema;
    }

    @Override
    public void onClick(View view)
    {
        // A positive horizontal scroll means the row's slide menu is at least partly open, so the
        // tap is ignored.
        if (holder.slideView.getScrollX() > 0)
            return;

        // GoodsLoadTask compares its own cinema ID with this value and opens the detail only while
        // they still match.
        adapter.cinemaIdFilter = cinema.getCinemaID();

        if (cinema.getGoodsInfo() != null && cinema.getGoodsInfo().size() > 0)
            CinemaListAdapter.openCinemaDetail(adapter, cinema.getCinemaID(), cinema.getCinemaName());
        else
            adapter.loadCinemaGoods(cinema);
    }

    final CinemaListAdapter adapter;
}
