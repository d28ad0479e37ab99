/*
 * Runs when the search bar's show animation ends: it focuses the search field, opens the soft
 * keyboard and clears the animation from the layout.
 */
package com.belsalix.tuangou;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardAnimationListener implements
        android.view.animation.Animation.AnimationListener {
    final MoviePaiQiActivity activity;

    ShowKeyboardAnimationListener(MoviePaiQiActivity mpa) {
        this.activity = mpa;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The field gets focus first so that the keyboard types into it.
        this.activity.searchEdit.requestFocus();
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only if it
        // was hidden.
        this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.searchLayout.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
