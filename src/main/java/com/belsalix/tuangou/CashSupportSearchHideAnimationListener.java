/*
 * When the search panel's hide animation ends, hides the input panel and the cinema search row and
 * clears the panel's animation. Hiding at the end rather than the start keeps the panel visible
 * while it slides out.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

final class CashSupportSearchHideAnimationListener implements Animation.AnimationListener {

	final CashCardSupportInfoActivity activity;

	CashSupportSearchHideAnimationListener(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.movieInputPanel.setVisibility(View.GONE);
		activity.findViewById(R.id.ll_cinema_search).setVisibility(View.GONE);
		activity.movieInputPanel.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
