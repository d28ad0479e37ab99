/*
 * Pages the detail view group horizontally from gestures. Drags move the content by the drag
 * distance within bounds. Fast horizontal flings pick a target screen index and ask the group to
 * scroll there.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belsalix.tuangou.server.util.LogUtil;

final class MoveDetailGestureListener implements GestureDetector.OnGestureListener
{	
	final MoveDetailViewGroup group;
	private final Context context;
  MoveDetailGestureListener(MoveDetailViewGroup group,Context context)
  {
	this.group = group;	  
	this.context = context;  
  }

  public final boolean onDown(MotionEvent e)
  {
    return false;
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
	// Only flings faster than the platform's scaled minimum fling velocity change page; slower
	// flings change nothing and still return true.
	if (Math.abs(velocityX) > ViewConfiguration.get(context)
			.getScaledMinimumFlingVelocity()) {//接受较快的fling事件
		// Positive velocityX goes to the previous page and wraps from the first to the last;
		// negative goes forward and wraps from the last to the first. The snap is suppressed before
		// every page change.
		if (velocityX>0 && group.currentPage>0) {//向左fling,而且当前屏幕不是第一屏
			LogUtil.debug("belsalix_MoveDetailViewGroup", ">>>>fling to left");
			group.suppressSnap();
			group.scrollToScreen(group.currentPage - 1);
		}else if (velocityX>0 && group.currentPage == 0) {//向左fling,切换到尾屏
			LogUtil.debug("belsalix_MoveDetailViewGroup", ">>>>fling to left viewend");
			group.suppressSnap();
			group.scrollToScreen(group.getChildCount() - 1);
		}else if (velocityX<0 && group.currentPage <group.getChildCount()-1) {//向右fling
			LogUtil.debug("belsalix_MoveDetailViewGroup", ">>>>fling to right");
			group.suppressSnap();
			group.scrollToScreen(group.currentPage + 1);
		}else if (velocityX<0 && group.currentPage == group.getChildCount()-1) {//向右fling,切换到第一屏
			LogUtil.debug("belsalix_MoveDetailViewGroup", ">>>>fling to right viewend");
			group.suppressSnap();
			group.scrollToScreen(0);
		}
	}	  
	return true;
  }

  public final void onLongPress(MotionEvent e)
  {
  }

  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
	// Moves forward (distanceX > 0) only while not on the last page, and back only while scrollX
	// is positive; for example, at scrollX 0 a backward drag is ignored.
	if ((distanceX>0 && group.currentPage < group.getChildCount()-1 )|| ((distanceX<0 && group.getScrollX()>0))) {
			// The float distance is truncated to whole pixels, so a step of 0.7 moves nothing.
			group.scrollBy((int)distanceX, 0);
	}
    return true;
  }

  public final void onShowPress(MotionEvent e)
  {
  }

  public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
