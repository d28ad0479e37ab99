/*
 * Acts only while the activity reports its data as valid: it clears the shown error text and
 * starts a new FilmDetailLoadTask for the same activity.
 */
package com.belsalix.tuangou;

import android.view.View;

final class CommentsLoadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View currentView) {
        if (activity.dataValid) {
            activity.showError("");
            FilmDetailLoadTask filmDetailLoadTask = new FilmDetailLoadTask(activity);
            filmDetailLoadTask.execute();
        }
    }

    CommentsLoadClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
