/*
 * Pages horizontally between full-size children, all laid out side by side in one row.
 * scrollToScreen starts a Scroller animation, and computeScroll applies each frame to the group's
 * scroll offset until it finishes. Every touch event goes to a GestureDetector first, then through
 * the switch in onTouchEvent. On ACTION_UP the group snaps to the nearest page unless suppressSnap
 * was called during that same event. currentPage records the last target page and is used to
 * decide when the focused child loses focus.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 自定义ViewGroup，可有多个子view，并提供了scrollToScreen
 * 方法实现滚动到指定子view，
 * 子view的宽度与自定义ViewGroup等宽
 * 
 */
public class MoveDetailViewGroup extends ViewGroup {

	/**
	 * Drives the page animation: startScroll sets it up here, and computeScroll reads one position
	 * from it per frame.
	 */
	private Scroller scroller;

	private GestureDetector gestureDetector;
	/** 当前在第几个子view， 默认在第0个 */
	int currentPage = 0;

	public MoveDetailViewGroup(Context context, AttributeSet attrs,
			int defaultStyle) {
		super(context, attrs, defaultStyle);
		initView(context);
	}

	public MoveDetailViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context);
		// The listener gets this group so its gesture callbacks can act on it.
		gestureDetector = new GestureDetector(new MoveDetailGestureListener(
				this, context));
	}

	/**
	 * 根据给出的页码跳到某一屏（某一个子view）
	 * 
	 * @param whichScreen
	 *            , 第几个子view
	 */
	public final void scrollToScreen(int whichScreen) {

		// Focus is cleared only when leaving a page whose child holds the focus, so a hidden page
		// cannot keep it.
		if (getFocusedChild() != null && whichScreen != currentPage
				&& getFocusedChild() == getChildAt(currentPage)) {
			getFocusedChild().clearFocus();
		}
		//目标位置 为一页多宽 乘以 多少页
		final int destWidth = getWidth() * whichScreen;
		
		// Distance from the current offset, which may be mid-drag; e.g. width 480, scrollX 300,
		// target 2 gives 960 - 300 = 660 px over 1320 ms.
		final int delta = destWidth - getScrollX();
		//startScroll(起始位置X，起始位置Y，位移的距离，0，滑动的毫秒数)，滑动时长为位移距离的两倍
		LogUtil.debug("belsalix_MoveDetailViewGroup", "startScroll("+getScrollX()+",0," + delta + ",0," +
				Math.abs(delta) * 2 + ")");
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		
		// Triggers a redraw so computeScroll starts running the animation frames.
		invalidate();
		currentPage = whichScreen;
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation is over, which ends the
		// postInvalidate loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * 根据计算好的子view的位置，依次摆放各个子view
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			childView.setVisibility(View.VISIBLE);		
		    // Each child is measured exactly to the group's size, so every page fills the
		    // viewport.
		    childView.measure(View.MeasureSpec.makeMeasureSpec(r-l, View.MeasureSpec.EXACTLY),
		    		View.MeasureSpec.makeMeasureSpec(b-t, View.MeasureSpec.EXACTLY));
			final int childWidth = getWidth();
			childView.layout(childLeft, 0, childLeft + childWidth,
					getHeight());
			// Children sit one width apart, so page i starts at x = i × width, matching the target
			// in scrollToScreen.
			childLeft += childWidth;
		}
	}

	/** 为true时，手指抬起后不自动对齐到最近的子view */
	boolean snapSuppressed;

	/**
	 * Called before a fling changes page: the fling fires on the ACTION_UP itself, so the snap
	 * that follows in onTouchEvent must not send the group back to the nearest page.
	 */
	final void suppressSnap() {
		snapSuppressed = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event before the snap logic, so a fling callback can set
		// snapSuppressed in time.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if(!snapSuppressed){
				LogUtil.debug("belsalix_MoveDetailViewGroup", "snapToDestination->scrollToScreen("+((getScrollX() + getWidth() / 2) / getWidth())+")");
				// Rounds to the nearest page: width 480, scrollX 300 gives (300 + 240) / 480 = 1.
				scrollToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// Cleared on every ACTION_UP, so suppression lasts for one gesture only.
			snapSuppressed = false;
			break;
		}
		// Returning true keeps MOVE and UP events coming after the DOWN.
		return true;
	}
	
	
	
}
