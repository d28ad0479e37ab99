/*
 * Dismisses the movie page help overlay. It hides rl_help_movie and commits help_movieActivity =
 * true to the page preferences, so the flag outlasts the page.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;

import com.belsalix.tuangou.R;

/**
 * 帮助点击
 *
 */
final class MovieHelpClickListener implements View.OnClickListener {
    /**
     * 帮助点击
     *
     * @param moviePage 所属页面
     */
    MovieHelpClickListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onClick(final View v) {
        page.findView(R.id.rl_help_movie).setVisibility(View.GONE);
        page.getPrefs().edit()
                .putBoolean("help_movieActivity", true)
                .commit();// 设置帮助页面显示状持
    }
}
