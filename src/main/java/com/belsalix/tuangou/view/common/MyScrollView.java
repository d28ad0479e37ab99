/*
 * ScrollView that, once it has a child, scrolls itself by the finger's vertical movement on each
 * move event and then also passes every event to the default ScrollView handling.
 */
package com.belsalix.tuangou.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private View child;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private Rect tempRect = new Rect();

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Captured only when the view is inflated with a child; otherwise child stays null and
			// touches get default handling only.
			child = getChildAt(0);
		}
	}

	private float lastY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (child == null) {
			return super.onTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float y = ev.getY();
					// Example: lastY 300 and y 280 give 20, so the content scrolls down 20 pixels
					// as the finger moves up.
					int scrollDif=(int)(lastY-y);
					scrollBy(0, scrollDif);
					lastY = y;
					break;
				case MotionEvent.ACTION_UP:
					break;

			}
		}
		return super.onTouchEvent(ev);
	}

}
