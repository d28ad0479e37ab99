/*
 * ScrollView that, when dragged past its top or bottom edge, shifts its child along with the
 * finger and animates it back on release. The child's original bounds are saved once per
 * overscroll in originalRect, which the release step uses to restore the layout and then empties.
 */
package com.belsalix.tuangou.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可回弹的ScrollView
 */
public class ElasticScrollView extends ScrollView {

	private View contentView;
	private Rect originalRect = new Rect();
	private float lastY;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with none, touches fall back to the plain ScrollView.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView == null) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float nowY = event.getY();
			int deltaY = (int) (lastY - nowY);
			// Movement is halved: a finger going from y=300 to y=260 gives 40, so the view scrolls
			// by 20.
			deltaY *= .5;
			scrollBy(0, deltaY);
			lastY = nowY;

			int offset = contentView.getMeasuredHeight() - getHeight();
			int scrollY = getScrollY();

			// At either end (scroll 0, or content height minus view height) the child itself is
			// moved by deltaY.
			if (scrollY == 0 || scrollY == offset) {
				if (originalRect.isEmpty()) {
					originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
				}

				contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY, contentView.getRight(), contentView.getBottom() - deltaY);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!originalRect.isEmpty()) {
				TranslateAnimation translate = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
				translate.setDuration(500);
				translate.setInterpolator(new DecelerateInterpolator());
				contentView.startAnimation(translate);

				// The animation starts from the dragged position while the layout snaps back at
				// once.
				contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
				originalRect.setEmpty();
			}
			break;
		}

		return super.onTouchEvent(event);
	}
}
