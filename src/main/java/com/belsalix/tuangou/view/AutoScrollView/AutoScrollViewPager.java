/*
 * Pages through its adapter on a timer while auto scroll is on, and pauses while a finger is down
 * once initPaging has been called. Start and resume queue message 0 through sendScrollMessage,
 * while stop and a touch-down remove it. initScroller swaps ViewPager's private scroller by
 * reflection and only prints the error if the fields are missing.
 */
package com.belsalix.tuangou.view.AutoScrollView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval ms while auto scroll is on. AutoScrollHandler
 * runs the steps: message 0 calls scrollOnce and schedules the next one.
 */
public class AutoScrollViewPager extends ViewPager {
	/** 自动滚动的间隔，毫秒 */
	long interval = 4000;
	/** 到最后一页时是否回到第一页 */
	private boolean cycle = true;
	/**
	 * Set by startAutoScroll and cleared by stopAutoScroll; resumeAutoScroll and the touch pause
	 * act only while it is true.
	 */
	private boolean autoScroll;
	/** 手指按住时是否暂停自动滚动 */
	private boolean stopOnTouch;
	/**
	 * Records that a touch caused the pause, so an up or cancel event resumes only a pause that a
	 * touch started.
	 */
	private boolean stoppedByTouch;
	private final Handler handler = new AutoScrollHandler(this);

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开始自动滚动，第一次翻页在delay毫秒后 */
	public final void startAutoScroll(int delay) {
		autoScroll = true;
		sendScrollMessage(delay);
	}

	public final void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(0);
	}

	/** While auto scroll is on, the next page comes a full interval from now. */
	public final void resumeAutoScroll() {
		if (autoScroll) {
			sendScrollMessage(interval);
		}
	}

	public final void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public final void setInterval(long interval) {
		this.interval = interval;
	}

	/** Only one step is ever pending. */
	final void sendScrollMessage(long delay) {
		// Removing the old message first keeps repeated start or resume calls from stacking
		// timers, which would speed up paging.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	/** 翻到下一页；最后一页之后，cycle时回到第一页 */
	final void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount()) {
			setCurrentItem(next, true);
		} else if (cycle) {
			setCurrentItem(0, false);
		}
	}

	/** 用FixedDurationScroller替换ViewPager的mScroller，使每次翻页用时相同 */
	public final void initScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// sInterpolator is static, hence get(null); reusing it keeps ViewPager's own easing
			// curve.
			scrollerField.set(this, new FixedDurationScroller(getContext(),
					(Interpolator) interpolatorField.get(null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 手指按住时暂停自动滚动，松开后恢复 */
	public final void initPaging() {
		stopOnTouch = true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopOnTouch) {
			// Masking removes the pointer index bits before the action is compared.
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN && autoScroll) {
				stoppedByTouch = true;
				handler.removeMessages(0);
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& stoppedByTouch) {
				stoppedByTouch = false;
				// After the finger lifts, the next page waits a full interval instead of turning
				// at once.
				resumeAutoScroll();
			}
		}
		// The event always reaches ViewPager, so manual dragging still works while paging is
		// paused.
		return super.dispatchTouchEvent(ev);
	}
}
