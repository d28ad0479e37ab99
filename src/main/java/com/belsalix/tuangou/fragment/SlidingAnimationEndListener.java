/*
 * Sets the sliding and tip buttons' visibility when a movie page animation ends. Both are hidden
 * when titleFadeStart is exactly 1, or when AppUtils.hasMeizuSmartBar() is true; otherwise both
 * are shown. The two buttons and the title container are then invalidated so they redraw.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.util.AppUtils;

/**
 * 动画结束监听
 * <p>
 */
final class SlidingAnimationEndListener implements Animation.AnimationListener {
    /**
     * 动画结束监听
     *
     * @param moviePage 所属页面
     */
    SlidingAnimationEndListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {// 动画结束判断View显隐
        // titleFadeStart is 1 after the scroll listener sees the first item at the top, or on the
        // step from item 0 to 1.
        if (page.titleFadeStart == 1) {
            page.findView(R.id.sliding_btn).setVisibility(View.GONE);
            page.findView(R.id.tip_text_btn).setVisibility(View.GONE);

        } else {
            if (AppUtils.hasMeizuSmartBar()) {
                page.findView(R.id.sliding_btn).setVisibility(View.GONE);
                page.findView(R.id.tip_text_btn).setVisibility(View.GONE);
            } else {
                page.findView(R.id.sliding_btn).setVisibility(View.VISIBLE);
                page.findView(R.id.tip_text_btn).setVisibility(View.VISIBLE);
            }
        }
        page.findView(R.id.sliding_btn).invalidate();
        page.findView(R.id.tip_text_btn).invalidate();
        page.findView(R.id.ll_include_title).invalidate();
    }
}
