package com.belsalix.tuangou;

import android.view.animation.Animation;

final class YinDaoAnimationListener implements Animation.AnimationListener {
	final YinDaoActivity activity;

	YinDaoAnimationListener(YinDaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		if (arg0 == activity.pageOneAnimation || arg0 == activity.pageBackTwoAnimation) {
			activity.currentPage = 1;
			activity.toggleVisibility(activity.chairView, false);
			activity.chairView.startAnimation(activity.chairAnimation);
		} else if (arg0 == activity.pageTwoAnimation || arg0 == activity.pageBackFourAnimation) {
			activity.currentPage = 2;
			activity.toggleVisibility(activity.arrowView, false);
			activity.arrowView.startAnimation(activity.arrowAnimation);
		} else if (arg0 == activity.pageFourAnimation) {
			activity.currentPage = 3;
			activity.toggleVisibility(activity.openAppButton, false);
			activity.openAppButton.startAnimation(activity.zoomAnimation);
		} else if (arg0 == activity.chairAnimation) {
			activity.toggleVisibility(activity.cartoon1View, false);
			activity.cartoon1View.startAnimation(activity.cartoon1Animation);
		} else if (arg0 == activity.cartoon1Animation) {
			activity.toggleVisibility(activity.tvBpdView, false);
			activity.tvBpdView.startAnimation(activity.cloudAnimation1);
		} else if (arg0 == activity.cloudAnimation1) {
			activity.toggleVisibility(activity.tvQsbhwView, false);
			activity.tvQsbhwView.startAnimation(activity.cloudAnimation2);
		} else if (arg0 == activity.cloudAnimation2 || arg0 == activity.cloudReturnAnimation2
				|| arg0 == activity.cityAnimation) {
			activity.touchLocked = false;
		} else if (arg0 == activity.arrowAnimation) {
			activity.toggleVisibility(activity.cartoon2View, false);
			activity.cartoon2View.startAnimation(activity.cartoon2Animation);
		} else if (arg0 == activity.cartoon2Animation) {
			activity.toggleVisibility(activity.tvZshView, false);
			activity.tvZshView.startAnimation(activity.cloudReturnAnimation1);
		} else if (arg0 == activity.cloudReturnAnimation1) {
			activity.toggleVisibility(activity.tvGpszqView, false);
			activity.tvGpszqView.startAnimation(activity.cloudReturnAnimation2);
		} else if (arg0 == activity.zoomAnimation) {
			activity.toggleVisibility(activity.skyView, false);
			activity.skyView.startAnimation(activity.skyAnimation);
		} else if (arg0 == activity.skyAnimation) {
			activity.toggleVisibility(activity.cityView, false);
			activity.cityView.startAnimation(activity.cityAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		if (arg0 == activity.pageOneAnimation || arg0 == activity.pageTwoAnimation
				|| arg0 == activity.pageFourAnimation) {
			activity.touchLocked = true;
		} else if (arg0 == activity.pageBackFourAnimation
				|| arg0 == activity.pageBackTwoAnimation
				|| arg0 == activity.pageBackOneAnimation) {
			activity.touchLocked = true;
		}
	}
}
