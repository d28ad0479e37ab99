/*
 * Opens WebActivity with the url of the FilmActive given at construction, passed as the "url"
 * extra, so each listener is bound to exactly one FilmActive.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.server.object.FilmActive;

/**
 * 点击活动事件
 */
final class FilmActiveClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent toActive = new Intent(activity, WebActivity.class);
        toActive.putExtra("url", active.getUrl());
        activity.startActivity(toActive);
    }

    FilmActiveClickListener(MovieDetailActivity activity, FilmActive active) {
        this.activity = activity;
        this.active = active;
    }

    final MovieDetailActivity activity;

    private final FilmActive active;
}
