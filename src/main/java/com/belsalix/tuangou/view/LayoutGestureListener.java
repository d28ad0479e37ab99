/*
 * Gesture listener for the custom relative layout. A down event makes the layout run its
 * touch-down handling. A scroll is claimed only when the gesture has moved more horizontally than
 * vertically.
 */
package com.belsalix.tuangou.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class LayoutGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MyRelativeLayout layout;

	public LayoutGestureListener(MyRelativeLayout myRelativeLayout)
	{
		layout = myRelativeLayout;
	}

	public final boolean onDown(MotionEvent e)
	{
		if (layout.listener != null)
		{
			TouchCallback callback = layout.listener;
		}
		layout.handleTouchDown();
		return super.onDown(e);
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if ((!layout.touchHandled) && (layout.listener != null))
		{
			TouchCallback callback = layout.listener;
		}
		// 纵向滑动距离大于横向时不处理
		if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX()))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
