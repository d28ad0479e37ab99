/*
 * When the search bar's opening animation ends, focuses CinemaPage's search field, toggles the
 * soft keyboard and clears the animation from the layout.
 */
package com.belsalix.tuangou.fragment;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class SearchOpenAnimationListener implements Animation.AnimationListener{

    final CinemaPage page;
    
    SearchOpenAnimationListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Focus is requested before the toggle so that the keyboard that opens is attached to the
        // search field.
        page.searchEdit.requestFocus();
        page.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        page.searchLayout.clearAnimation();
    }
}
