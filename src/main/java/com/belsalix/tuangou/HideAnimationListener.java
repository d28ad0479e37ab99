/*
 * Completes the search bar's hide animation. At its end it hides the search layout and the search
 * container, then clears the finished animation from the layout.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final MoviePaiQiActivity activity;

    HideAnimationListener(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding only when the animation ends lets the slide-out play on the still-visible view.
        this.activity.searchLayout.setVisibility(View.GONE);
        this.activity.findViewById(R.id.ll_cinema_search).setVisibility(View.GONE);
        this.activity.searchLayout.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
