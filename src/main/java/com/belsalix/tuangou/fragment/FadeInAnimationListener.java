/*
 * Chains two animations on the movie page. When the watched animation ends, the movie list is made
 * visible and the stored alpha animation is started on it. Start and repeat events are ignored.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画结束后显示影片列表并播放渐变动画
 * <p>
 */
final class FadeInAnimationListener implements Animation.AnimationListener {
    /**
     * 动画结束后显示影片列表并播放渐变动画
     *
     * @param moviePage 所属页面
     * @param alpha     渐变
     */
    FadeInAnimationListener(final MoviePage moviePage, final AlphaAnimation alpha) {
        page = moviePage;
        aa = alpha;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    /**
     * 渐变
     */
    private final AlphaAnimation aa;

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The list is made visible before aa starts, so the fade is played on a view that is
        // drawn.
        page.movieListView.setVisibility(View.VISIBLE);
        page.movieListView.startAnimation(aa);
    }

}
