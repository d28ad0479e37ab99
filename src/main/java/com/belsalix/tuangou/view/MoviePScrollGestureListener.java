/*
 * Pages the group horizontally from gestures and logs each event for debugging. A drag scrolls the
 * content within bounds. A fast enough horizontal fling moves to the neighbouring screen, wrapping
 * at either end. The logic matches the detail gesture listener, except that taps are reported as
 * handled here.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belsalix.tuangou.server.util.LogUtil;

final class MoviePScrollGestureListener implements GestureDetector.OnGestureListener
{	
	final MoveDetailViewGroup group;
	private final Context context;
	MoviePScrollGestureListener(MoveDetailViewGroup group,Context context) {
		this.group = group;
		this.context = context;
	}

  public final boolean onDown(MotionEvent e)
  {
    return false;
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
	// Logs the velocities, current page and platform threshold before deciding whether to switch
	// screens.
	LogUtil.debug("belsalix_MoviePScrollViewGroup", "velocityX:"+velocityX+",velocityY:"+velocityY+",currentScreenIndex:"+group.currentPage);
	LogUtil.debug("belsalix_MoviePScrollViewGroup", "min velocity >>>"+ViewConfiguration.get(context).getScaledMinimumFlingVelocity()+" current velocity>>"+velocityX);
	// Flings at or below the scaled minimum fling velocity leave the page unchanged but are still
	// reported handled.
	if (Math.abs(velocityX) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {//接受较快的fling事件
		// Positive velocityX goes to the previous screen and wraps from the first to the last;
		// negative goes forward and wraps from the last to the first. The snap is suppressed first
		// each time.
		if (velocityX>0 && group.currentPage>0) {//向左fling
			LogUtil.debug("belsalix_MoviePScrollViewGroup", ">>>>fling to left");
			group.suppressSnap();
			group.scrollToScreen(group.currentPage - 1);
		}else if (velocityX>0 && group.currentPage == 0) {//向左fling,切换到尾屏
			LogUtil.debug("belsalix_MoviePScrollViewGroup", ">>>>fling to left viewend");
			group.suppressSnap();
			group.scrollToScreen(group.getChildCount() - 1);
		}else if (velocityX<0 && group.currentPage <group.getChildCount()-1) {//向右fling
			LogUtil.debug("belsalix_MoviePScrollViewGroup", ">>>>fling to right");
			group.suppressSnap();
			group.scrollToScreen(group.currentPage + 1);
		}else if (velocityX<0 && group.currentPage == group.getChildCount()-1) {//向右fling,切换到第一屏
			LogUtil.debug("belsalix_MoviePScrollViewGroup", ">>>>fling to right viewend");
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
	// Forward drags stop on the last screen and backward drags stop once scrollX reaches 0; for
	// example, at scrollX 0 with distanceX -12, nothing scrolls.
	if ((distanceX>0 && group.currentPage < group.getChildCount()-1 )|| ((distanceX<0 && group.getScrollX()>0))) {
		LogUtil.debug("belsalix_MoviePScrollViewGroup", "scrollBy("+distanceX+",0)");
		group.scrollBy((int)distanceX, 0);
	}
    return true;
  }

  public final void onShowPress(MotionEvent e)
  {
  }

  /**
   * Returns true, so a single tap counts as consumed.
   */
  public final boolean onSingleTapUp(MotionEvent e) {
		LogUtil.debug("belsalix_MoviePScrollViewGroup", ">>>>>>>>>>>>>>>>>>>>>onSingleTapUp");
		return true;
	}
}
