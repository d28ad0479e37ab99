/*
 * When the search bar's closing animation ends, hides both CinemaPage's search layout and its
 * cinema search row, then clears the animation from the layout. Hiding waits for the end so that
 * the animation stays visible while it plays.
 */
package com.belsalix.tuangou.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.belsalix.tuangou.R;

final class SearchCloseAnimationListener implements Animation.AnimationListener{

    final CinemaPage page;
    
    SearchCloseAnimationListener(CinemaPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.searchLayout.setVisibility(View.GONE);
        page.findView(R.id.ll_cinema_search).setVisibility(View.GONE);
        page.searchLayout.clearAnimation();
    }
}
