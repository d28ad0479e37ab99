/*
 * When the search panel's show animation ends, focuses the search field, toggles the soft keyboard
 * and clears the panel's animation. The field gets focus first, so the keyboard opens for it.
 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
 */
package com.belsalix.tuangou;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class CashSupportSearchShowAnimationListener implements Animation.AnimationListener {

	final CashCardSupportInfoActivity activity;

	CashSupportSearchShowAnimationListener(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.requestFocus();
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		activity.movieInputPanel.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
