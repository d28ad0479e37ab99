/*
 * Handles back on the movie detail page in two steps: if the share title bar is showing it is
 * hidden, and only otherwise is the activity finished.
 */
package com.belsalix.tuangou;

import android.view.View;

final class MovieDetailBackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View arg0) {
        if (activity.findViewById(R.id.share_title_bar).isShown()) {
            activity.findViewById(R.id.share_title_bar).setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }

    MovieDetailBackClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
