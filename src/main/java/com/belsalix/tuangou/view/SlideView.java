/*
 * A row whose content slides left to reveal a delete area deleteWidth wide, which is 100 dp
 * converted to pixels. A host forwards events to handleTouch: moves drag scrollX within 0 to
 * deleteWidth, and up or cancel goes to finishTouch, which snaps the row open or closed through
 * smoothScrollTo and the Scroller driven by computeScroll. onInterceptTouchEvent claims an up that
 * ends 10 px or more from its down.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 删除
 */
public class SlideView extends LinearLayout {
	private Context context;
	public Scroller scroller;
	private OnSlideListener listener;

	/**
	 * 暴露触发删除宽度
	 */
	private int deleteWidth = 100;

	/**
	 * 判断是否完成点击事件
	 */
	public boolean isMoved;
	private int downX = 0;
	/**
	 * Raw screen X values, used only by onInterceptTouchEvent.
	 */
	int downRawX = 0, upRawX = 0;
	/**
	 * Position of the previous event, 0 until the first event arrives.
	 */
	private int lastX = 0;
	private int lastY = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SlideView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration in ms equals the distance, so 150 px takes 150 ms and a zero delta takes 0
		// ms.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 1);
		invalidate();
	}

	private void initView() {
		context = getContext();
		scroller = new Scroller(context);
		// At a density of 1.5, 100 dp becomes 150 px.
		deleteWidth = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, deleteWidth, getResources()
						.getDisplayMetrics()));
	}

	/**
	 * 缩回菜单
	 */
	public final void closeMenu() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 处理点击动作
	 * 
	 * @param ev
	 */
	public final void handleTouch(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		isMoved = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (listener != null) {
				listener.onSlideStateChanged(this, 1);
			}
			downX = x;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int left = getScrollX();
			int deltaX = (int) ev.getX() - lastX;
			int deltaY = (int) ev.getY() - lastY;
			if (listener != null) {
				listener.onSlideStateChanged(this, 1);
			}
			// 手水平移动
			if (Math.abs(deltaX) >= 2 * Math.abs(deltaY)) {
				// Content scrolls opposite to the finger: a leftward move of dx -20 from 0 gives
				// 20, which is then clamped to the range 0 to deleteWidth.
				int newScrollX = left - deltaX;
				if (deltaX != 0) {
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > deleteWidth) {
						newScrollX = deleteWidth;
					}
					scrollTo(newScrollX, 0);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			finishTouch(ev);
			break;
		}
		}
		lastX = x;
		lastY = y;
	}

	/**
	 * 设定回调接口
	 */
	public final void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	/**
	 * 处理抬起动作
	 * 
	 * @param ev
	 */
	public final void finishTouch(MotionEvent ev) {
		int scrollX = getScrollX();
		int upX = (int) ev.getX();
		requestFocus();
		// isMoved becomes false when the up lands 10 px or more from the last move's X and that X
		// is not 0.
		if (Math.abs(Math.abs(upX) - Math.abs(lastX)) >= 10
				&& Math.abs(lastX) != 0) {
			isMoved = false;
		} else {
			isMoved = true;
		}
		// 向左滑动
		boolean isDeleteOpen = false;
		// The row opens only if the finger ended left of its down point and the scroll passed 30%
		// of the width; with 150 px that means more than 45.
		if (((upX - downX) < 0) && (scrollX > deleteWidth * 0.3)) {
			isDeleteOpen = true;
		}
		int scrollDis = isDeleteOpen ? deleteWidth : 0;
		smoothScrollTo(scrollDis);
		if (listener != null) {
			listener.onSlideStateChanged(this, scrollDis != 0 ? 2 : 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());

			// Requests another frame until the Scroller reports it has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downRawX = (int) ev.getRawX();
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			upRawX = (int) ev.getRawX();
			// A tap of under 10 px keeps the default handling, while a longer travel takes the up
			// away from the children.
			if (Math.abs(Math.abs(downRawX) - Math.abs(upRawX)) < 10) {
				return super.onInterceptTouchEvent(ev);
			}
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
