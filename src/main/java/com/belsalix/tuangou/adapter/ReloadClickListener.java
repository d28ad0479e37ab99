/*
 * Retries loading a film's schedule when the reload control of a loading page is tapped. It asks
 * the activity to load by the film's ID and passes the same holder, so the loading views can be
 * updated. It then immediately switches the holder's text to the reloading message.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.FilmInfo;

/**
 * 重新加载的事件监听器
 */
final class ReloadClickListener implements View.OnClickListener {

    private final FilmInfo filmInfo;
    private final LoadingViewHolder holder;
    final MyPagerAdapter adapter;

    ReloadClickListener(MyPagerAdapter myPagerAdapter, FilmInfo filmInfo, LoadingViewHolder loadingViewHolder) {
        adapter = myPagerAdapter;
        this.filmInfo = filmInfo;
        holder = loadingViewHolder;
    }

    public final void onClick(View view) {
        adapter.activity.loadFilmSchedule(filmInfo.getFilmID(), holder);
        holder.textView.setText(adapter.context.getResources().getString(R.string.reload_loading));
    }


}
