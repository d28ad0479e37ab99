/*
 * A RelativeLayout that feeds every incoming touch event to a GestureDetector before dispatching
 * it. The detector's result for that event becomes the value onInterceptTouchEvent returns. So
 * whenever the gesture listener reports an event as handled, the layout takes the gesture away
 * from its children. touchHandled is reset at the start of a touch by handleTouchDown and in
 * onTouchEvent.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

	boolean touchHandled = false;
	private boolean intercept = false;
	TouchCallback listener = null;
	private GestureDetector gestureDetector;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		// Delegates to the three-argument constructor, which creates the detector when not in edit
		// mode.
		this(context, attrs, 0);
		if (isInEditMode()) {
			return;
		}
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			gestureDetector = new GestureDetector(new LayoutGestureListener(MyRelativeLayout.this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before super.dispatchTouchEvent, so onInterceptTouchEvent sees the result for the
		// same event.
		intercept = gestureDetector.onTouchEvent(event);
		if (MotionEvent.ACTION_UP == event.getAction() && !touchHandled) {
			if (listener != null) {
				TouchCallback callback = listener;
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// super is called for its side effects, but its result is replaced by the detector's
		// verdict.
		super.onInterceptTouchEvent(ev);
		return intercept;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchHandled=false;
		return super.onTouchEvent(event);
	}

	/** A new touch begins: no gesture has handled it yet. */
	final void handleTouchDown() {
		touchHandled = false;
	}
}
