/*
 * Drives the guide screens' animation chains: when one animation ends, the next view is made
 * visible and animated, so each page plays a fixed sequence. Page entry animations set touchLocked
 * when they start, and only the last step of a chain clears it, so input waits until the sequence
 * finishes. Animations are matched by identity against the instances held by YinDaoActivity, so
 * those fields must be the same objects that were started.
 */
package com.belsalix.tuangou;

import android.view.animation.Animation;

final class YinDaoAnimationListener implements Animation.AnimationListener {
	final YinDaoActivity activity;

	YinDaoAnimationListener(YinDaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Page 1 chain: chair, cartoon1, tvBpd with cloudAnimation1, tvQsbhw with cloudAnimation2,
		// then unlock.
		if (animation == activity.pageOneAnimation || animation == activity.pageBackTwoAnimation) {
			activity.currentPage = 1;
			activity.toggleVisibility(activity.chairView, false);
			activity.chairView.startAnimation(activity.chairAnimation);
		} else if (animation == activity.pageTwoAnimation || animation == activity.pageBackFourAnimation) {
			activity.currentPage = 2;
			activity.toggleVisibility(activity.arrowView, false);
			activity.arrowView.startAnimation(activity.arrowAnimation);
		} else if (animation == activity.pageFourAnimation) {
			activity.currentPage = 3;
			activity.toggleVisibility(activity.openAppButton, false);
			activity.openAppButton.startAnimation(activity.zoomAnimation);
		} else if (animation == activity.chairAnimation) {
			activity.toggleVisibility(activity.cartoon1View, false);
			activity.cartoon1View.startAnimation(activity.cartoon1Animation);
		} else if (animation == activity.cartoon1Animation) {
			activity.toggleVisibility(activity.tvBpdView, false);
			activity.tvBpdView.startAnimation(activity.cloudAnimation1);
		} else if (animation == activity.cloudAnimation1) {
			activity.toggleVisibility(activity.tvQsbhwView, false);
			activity.tvQsbhwView.startAnimation(activity.cloudAnimation2);
		} else if (animation == activity.cloudAnimation2 || animation == activity.cloudReturnAnimation2
				|| animation == activity.cityAnimation) {
			// These three are the final steps of the page chains, so touch is released only here.
			activity.touchLocked = false;
		} else if (animation == activity.arrowAnimation) {
			activity.toggleVisibility(activity.cartoon2View, false);
			activity.cartoon2View.startAnimation(activity.cartoon2Animation);
		} else if (animation == activity.cartoon2Animation) {
			activity.toggleVisibility(activity.tvZshView, false);
			activity.tvZshView.startAnimation(activity.cloudReturnAnimation1);
		} else if (animation == activity.cloudReturnAnimation1) {
			activity.toggleVisibility(activity.tvGpszqView, false);
			activity.tvGpszqView.startAnimation(activity.cloudReturnAnimation2);
		} else if (animation == activity.zoomAnimation) {
			activity.toggleVisibility(activity.skyView, false);
			activity.skyView.startAnimation(activity.skyAnimation);
		} else if (animation == activity.skyAnimation) {
			activity.toggleVisibility(activity.cityView, false);
			activity.cityView.startAnimation(activity.cityAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Forward and back page animations lock input the same way.
		if (animation == activity.pageOneAnimation || animation == activity.pageTwoAnimation
				|| animation == activity.pageFourAnimation) {
			activity.touchLocked = true;
		} else if (animation == activity.pageBackFourAnimation
				|| animation == activity.pageBackTwoAnimation
				|| animation == activity.pageBackOneAnimation) {
			activity.touchLocked = true;
		}
	}
}
