/*
 * Slides a view horizontally over 300 ms by animating its left margin inside a LinearLayout, from
 * the margin it has at construction to 0 when visible is true, or to minus its width otherwise.
 */
package com.belsalix.tuangou.view.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class LeftSlideAnimation extends Animation {
	private View view = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int targetMargin = 0;
	private boolean visible = false;

	// 打开是否可见，可见是固定的，不可见是可变的
	public LeftSlideAnimation(View view, boolean visible) {
		this.visible = visible;
		this.init(view);
	}

	private void init(View view) {
		this.setDuration(300);
		this.view = view;
		// The cast requires the view's parent to be a LinearLayout; other layout params throw
		// ClassCastException.
		this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.startMargin = layoutParams.leftMargin;
		// Width is read once here, so a view not yet laid out has width 0 and the target becomes
		// 0.
		this.targetMargin = this.visible ? 0 : 0 - view.getWidth();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		int margin = 0;

		if (interpolatedTime < 1.0f) {
			// Example: start 0, width 200, hiding gives target -200, so at time 0.5 the margin is
			// -100.
			margin = startMargin + (int) ((targetMargin - startMargin)
					* interpolatedTime);
			layoutParams.leftMargin = margin;
			view.requestLayout();
		} else {
			// The last frame sets the exact target, so truncation in the interpolation cannot
			// leave the view short.
			layoutParams.leftMargin = targetMargin;
			view.requestLayout();
		}

	}
}
