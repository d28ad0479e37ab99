/*
 * Ties the support panel's visibility to a slide animation. With visible true, the panel is hidden
 * when the animation ends; with visible false, it is shown as the animation starts. Either way it
 * stays on screen during the slide.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

final class CardInfoAnimationListener implements Animation.AnimationListener {

	final CardInfoActivity activity;
	private final boolean visible;

	CardInfoAnimationListener(final CardInfoActivity activity, final boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	public void onAnimationEnd(Animation animation) {
		if (visible) {
			activity.supportContainer.setVisibility(View.GONE);
		}
	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {
		if (!visible) {
			activity.supportContainer.setVisibility(View.VISIBLE);
		}
	}
}
