/*
 * Tracks a panel switch animation: toggles are blocked while it runs, and at the end the animated
 * view is parked out of the way.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;

/**
 * 切换动画监听器
 */
final class ScanNoteSwitchAnimationListener implements Animation.AnimationListener {
	private final View view;
	final ScanNoteActivity activity;
	
	ScanNoteSwitchAnimationListener(final ScanNoteActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.refreshEnabled = true;
		// Parks the view in the band from panelHeight to twice panelHeight, below the visible
		// panel, and clears the translation before hiding it.
		view.layout(0, activity.panelHeight, activity.screenWidth, activity.panelHeight + activity.panelHeight);
		view.clearAnimation();
		view.setVisibility(View.GONE); // 隐藏不需要的列表
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		activity.refreshEnabled = false;
	}
}
