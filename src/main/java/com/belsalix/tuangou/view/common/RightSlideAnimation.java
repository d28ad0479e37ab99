/*
 * Mirror of the left-slide animation for a view in a RelativeLayout: over 300 ms it animates the
 * right margin from its value at construction to 0 when visible is true, or to minus the view's
 * width otherwise.
 */
package com.belsalix.tuangou.view.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class RightSlideAnimation extends Animation {
	private View view = null;
	private RelativeLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int targetMargin = 0;
	private boolean visible = false;

	// 打开是否可见，可见是固定的，不可见是可变的
	public RightSlideAnimation(View view, boolean visible) {
		this.visible = visible;
		this.setDuration(300);
		this.view = view;
		// The cast requires a RelativeLayout parent, and the width is read once here, so an
		// unmeasured view gets target 0.
		this.layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		this.startMargin = layoutParams.rightMargin;
		this.targetMargin = this.visible ? 0 : 0 - view.getWidth();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		int margin = 0;

		if (interpolatedTime < 1.0f) {
			// Example: start -150 and target 0 give a margin of -75 at time 0.5; the last frame
			// sets the target exactly.
			margin = startMargin + (int) ((targetMargin - startMargin)
					* interpolatedTime);
			layoutParams.rightMargin = margin;
			view.requestLayout();
		} else {
			layoutParams.rightMargin = targetMargin;
			view.requestLayout();
		}

	}
}
