/*
 * A ViewPager that takes touch events from its children only when its own paging logic and a
 * GestureDetector both agree. Because of the short-circuit &&, the detector receives only the
 * events that ViewPager itself wants to intercept.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，结合手势判断是否拦截触摸事件
 * 
 * 
 */
public class MyViewPager extends ViewPager {

	private GestureDetector gestureDetector;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		// Both constructors create gestureDetector.
		gestureDetector = new GestureDetector(new PagerGestureListener(
				MyViewPager.this));
	}

	public MyViewPager(Context context) {
		super(context);
		if (isInEditMode()) {
			return;
		}
		gestureDetector = new GestureDetector(new PagerGestureListener(
				MyViewPager.this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When super returns false, the detector is not called, so it misses those events.
		return super.onInterceptTouchEvent(event)
				&& gestureDetector.onTouchEvent(event);
	}

}
