/*
 * Gesture listener for the custom pager that claims a scroll only when its latest step moves more
 * horizontally than vertically; a tie counts as vertical.
 */
package com.belsalix.tuangou.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PagerGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MyViewPager pager;

	PagerGestureListener(MyViewPager myViewPager)
	{
		this.pager = myViewPager;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// 纵向滑动不小于横向时不处理
		if (Math.abs(distanceY) >= Math.abs(distanceX))
			return false;
		else
			return true;
	}
}
