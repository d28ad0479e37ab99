/*
 * Finishes a panel animation by fixing the animated view in the top panel area and making it
 * visible.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

/**
 * 开关动画结束
 */
final class ScanNoteAnimationEndListener implements Animation.AnimationListener {
	private final View view;
	final ScanNoteActivity activity;
	
	ScanNoteAnimationEndListener(final ScanNoteActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Lays the view out at the top at full screen width and panel height, then clears the
		// animation so its translation no longer applies.
		view.layout(0, 0, activity.screenWidth, activity.panelHeight);
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		
		// After collapsing with no cards loaded, a hint toast suggests pulling down.
		if (!activity.cardsExpanded && (activity.cardInfos == null || activity.cardInfos.size() <= 0)) {
			Toast.makeText(activity.context, "赞无数据,下拉试试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
