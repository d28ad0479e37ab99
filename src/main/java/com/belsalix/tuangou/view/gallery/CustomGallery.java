/*
 * A Gallery that turns each fling into a one-item step by sending a DPAD key press instead of the
 * base velocity-driven scroll. Plain scrolling is left to the base class.
 */
package com.belsalix.tuangou.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
		if (isInEditMode()) {
		}
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
		}
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving right (endX > startX) sends DPAD_LEFT. For example, startX 100 and endX
		// 300 steps back one item, and equal X values send DPAD_RIGHT.
		float endX = e2.getX();
		float startX = e1.getX();
		// moves a single item per fling: DPAD left (21) or right (22)
		onKeyDown(endX > startX ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
