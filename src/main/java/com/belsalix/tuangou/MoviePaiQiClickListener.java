/*
 * Opens the schedule screen from the movie page, after logging the click as an analytics event.
 * When activeOpenType is "1" and activeUrl is not blank, that url opens in WebActivity instead.
 * Any other type, or a blank url, falls back to MoviePaiQiActivity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.server.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 电影页面-排期
 */
final class MoviePaiQiClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View arg0) {
        MobclickAgent.onEvent(activity, "btn_movie_cinemapaiqi");
        if ("1".equals(activity.activeOpenType) && !StringUtil.isBlank(activity.activeUrl)) {
            Intent toWebView = new Intent(activity, WebActivity.class);
            toWebView.putExtra("url", activity.activeUrl);
            activity.startActivity(toWebView);
        } else {
            Intent toPaiQi = new Intent(activity, MoviePaiQiActivity.class);
            activity.startActivity(toPaiQi);
        }
    }

    MoviePaiQiClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
