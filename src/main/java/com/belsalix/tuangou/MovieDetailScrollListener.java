/*
 * Fades the md_mgoto view out when page scrolling starts and back in when it stops, using the
 * activity's canShowInfo flag to track whether it is currently shown.
 */
package com.belsalix.tuangou;

import android.view.animation.AlphaAnimation;

import com.belsalix.tuangou.view.OnScrollStateListener;

/**
 * 页面滚动处理
 */
final class MovieDetailScrollListener implements OnScrollStateListener {
    /**
     * 滚动结束
     */
    @Override
    public final void onScrollIdle() {
        // Fades in only when going from hidden to shown, so repeated idle callbacks do not restart
        // the 800 ms animation.
        if (!activity.canShowInfo) {
            AlphaAnimation myAnimation = new AlphaAnimation(0F, 1F);
            // fillAfter keeps the final alpha once the animation ends, so the view stays fully
            // visible instead of snapping back.
            myAnimation.setFillAfter(true);
            myAnimation.setDuration(800L);
            activity.findViewById(R.id.md_mgoto).clearAnimation();
            activity.findViewById(R.id.md_mgoto).startAnimation(myAnimation);
        }
        activity.canShowInfo = true;
    }

    /**
     * 开始滚动
     */
    @Override
    public final void onScrollActive() {
        // Only a shown view is faded out, over 500 ms; clearAnimation first stops any fade still
        // running.
        if (activity.canShowInfo) {
            AlphaAnimation myAnimation = new AlphaAnimation(1F, 0F);
            myAnimation.setFillAfter(true);
            myAnimation.setDuration(500L);
            activity.findViewById(R.id.md_mgoto).clearAnimation();
            activity.findViewById(R.id.md_mgoto).startAnimation(myAnimation);
        }
        activity.canShowInfo = false;
    }

    MovieDetailScrollListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    final MovieDetailActivity activity;
}
