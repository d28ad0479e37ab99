/*
 * Retry handler for a failed cinema load. It restarts CinemaLoadTask with the cache allowed, sets
 * the retry label to the loading text and taps search_channel if the search layout is open.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class RetryClickListener implements View.OnClickListener {
    final MoviePaiQiActivity activity;

    RetryClickListener(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void onClick(View v) {
        CinemaLoadTask cinemaLoadTask = new CinemaLoadTask(this.activity);
        // useCache is true here, unlike the pull-to-refresh reload, so a cached cinema list can be
        // reused.
        cinemaLoadTask.execute("0", true);
        ((TextView) this.activity.findViewById(R.id.retry_tv))
                .setText(this.activity.getResources().getString(R.string.reload_loading));
        if (this.activity.searchLayout.isShown()) {
            this.activity.findViewById(R.id.search_channel).performClick();
        }
    }

}
