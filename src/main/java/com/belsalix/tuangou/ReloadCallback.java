/*
 * Pull-to-refresh action for MoviePaiQiActivity: it prepares the refresh, reloads the cinemas
 * without the app cache and closes an open search bar.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.view.OnActionListener;

final class ReloadCallback implements OnActionListener {
    final MoviePaiQiActivity activity;

    ReloadCallback(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void onAction() {
        this.activity.prepareRefresh();
        CinemaLoadTask cinemaLoadTask = new CinemaLoadTask(this.activity);
        // The arguments are date "0" and useCache false, so CinemaLoadTask drops the cached list
        // and asks the server.
        cinemaLoadTask.execute("0", false);
        if (this.activity.searchLayout.isShown()) {
            // Simulates a tap on search_channel only while the search layout is shown.
            this.activity.findViewById(R.id.search_channel).performClick();
        }
    }
}
