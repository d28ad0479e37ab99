/*
 * A ListView with a pull-down header and a pull-up footer, both driven by touch. ACTION_MOVE grows
 * the header or the footer margin, with the drag damped. Release may start a refresh
 * (onSwipeStart) or a load (onSwipeEnd); after that, one shared Scroller springs the header or the
 * footer back to 0 through computeScroll. The refreshing and footerLoading flags stop repeat
 * callbacks until refreshComplete or stopLoadMore clears them. The header's visible height goes to
 * onSwipeProgress, positive while pulling down and negative otherwise.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.belsalix.tuangou.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义ListView，支持手动上下拉动，
 * 
 */
public class MovieReferenceListView extends ListView implements AbsListView.OnScrollListener {
	
	/** 正在刷新状态 */
	private boolean refreshing = false;
	/** 正在加载更多状态 */
	private boolean footerLoading;
	/** 是否允许上拉加载更多 */
	private boolean pullLoadEnabled;
	/** 是否允许下拉刷新 */
	private boolean pullRefreshEnabled = true;
	/** 是否已经加上下拉FooterView */
	private boolean footerAdded = false;
	/** item总数 */
	public int totalItemCount;
	/** 滑动监听 */
	private OnSwipeListener listener;
	/** 两次滑动事件中的最后一次纵向坐标 */
	private float lastY = -1;
	/** 两次滑动事件中的最后一次纵向屏幕坐标 */
	private float lastRawY = -1;
	/** 头部显示高度超过该值时，改变状态信号 */
	int headerThreshold;
	/**
	 * Shared by the header and the footer spring-back; scrollTarget says which one computeScroll
	 * updates.
	 */
	private Scroller scroller;
	/** 头部对象 */
	private XListViewHeader headerView;
	/** 头部内容 */
	RelativeLayout headerContent;
	/**
	 * Package-visible threshold that this class never assigns; it is compared against the header's
	 * visible height.
	 */
	private TextView headerTime;
	/** 头部滚动标志 */
	private int scrollTarget;
	/** 尾部对象 */
	private XListViewFooter footerView;
	/** 时间格式 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd hh:mm");

	public MovieReferenceListView(Context context) {
		super(context);
		initView(context);
	}
	public MovieReferenceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public MovieReferenceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	/**
	 * 更新头部内容的高度
	 * @param delta 值改变的数值
	 */
	private void updateHeader(float delta) {
		// Heights add up across MOVE events; the damped drag delta is added to the current visible
		// height.
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (pullRefreshEnabled) {
			if (headerView.getVisibleHeight() > headerThreshold) {
				// 准备刷新
				headerView.setState(1);
			} else {
				// 普通状态
				headerView.setState(0);
			}
		}
		if(delta>=0){
			notifyPull(headerView.getVisibleHeight());
		}else{
			notifyPull(-headerView.getVisibleHeight());
		}
		// Keeps the list pinned to the first row while the header changes size.
		setSelection(0);
	}
	private void initView(Context context) {
		// In the layout editor no header or footer is built, and every field stays null.
		if (isInEditMode()) {
			return;
		}
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Goes through super, because this class's own setOnScrollListener ignores its argument.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		// Needs headerTime, so it must come after the findViewById above.
		setHeaderTime(dateFormat.format(new Date()));

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ReferenceLayoutListener(MovieReferenceListView.this));
		headerContent.setVisibility(View.INVISIBLE);
		
	}

	private void setHeaderTime(String time) {
		headerTime.setText(time);
	}

	private void notifyPull(float delta) {
		if (listener != null) {
			listener.onSwipeProgress(delta);
		}
	}

	final void loadMore() {
		// 正在加载
		footerView.setState(2);
		// footerLoading makes onSwipeEnd fire once until stopLoadMore clears it, though the footer
		// state is set every time.
		if (listener != null && !footerLoading) {
			footerLoading = true;
			listener.onSwipeEnd();
		}
	}

	/** 完成刷新动作 */
	public final void refreshComplete() {
		refreshing = false;
		// Only the flag and the timestamp change; the header has already sprung back on release.
		setHeaderTime(dateFormat.format(new Date()));
	}

	public final void setListener(OnSwipeListener listener) {
		this.listener = listener;
	}

	/** Enable or disable pass down refresh style. */
	public final void setPullRefreshEnabled(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			refreshing = false;
			headerContent.setVisibility(View.INVISIBLE);
		}
	}

	public final void stopLoadMore() {
		if (footerLoading) {
			footerLoading = false;
			footerView.setState(0);
		}
	}

	/** 支持加载更多 */
	public final void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		if (!pullLoadEnabled) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			footerLoading = false;
			footerView.showContent();
			footerView.setState(0);
			// A listener is attached only when loading is enabled, and disabling it removes the
			// listener again.
			footerView.setOnClickListener(new ReferenceClickListener(MovieReferenceListView.this));
		}
	}

	/** 头部是否展开 */
	public final boolean isHeaderExpanded() {
		return headerView.getVisibleHeight() > 0;
	}

	/**
	 * 根据scroller更新头部或尾部的高度
	 */
	@Override
	public void computeScroll() {
		// 计算得到的为是否需要更新 的标志
		if (scroller != null && scroller.computeScrollOffset()) {
			// Only one target is animated at a time, and a later startScroll replaces an earlier
			// one.
			if (scrollTarget == 0) {
				//当scrollTarget为0时，更新头部高度，为1时更新尾部高度
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			// Negative height is reported during the spring-back, matching what updateHeader sends
			// for upward movement.
			notifyPull(-headerView.getVisibleHeight());
		}
		super.computeScroll();
	}

	/**
	 * 滑动事件记录
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start point is recorded before the children get the event, so the first MOVE
			// measures from the actual touch-down.
			lastRawY = e.getRawY();
			lastY = e.getY();
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int itemCount) {
		totalItemCount = itemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		if (lastRawY == -1) {
			lastRawY = e.getRawY();
		}
		if (lastY == -1) {
			lastY = e.getY();
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = e.getRawY();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 纵向屏幕位置变化
			final float deltaRawY = e.getRawY() - lastRawY;
			// 纵向位置变化
			final float deltaY = e.getY() - lastY;
			// 将当前位置赋值给最后一次的坐标参数，方便下次使用
			lastRawY = e.getRawY();
			// Pulling down at the top grows the header by two thirds of the finger movement, e.g.
			// 30 px of drag adds 20 px.
			if (getFirstVisiblePosition() == 0 && deltaRawY > 0.05 && (headerView.getVisibleHeight() > 0 || deltaRawY > 0)) {
				// 已经到达第一条且继续下拉，或头部已经展开的时候
				lastY = e.getY();
				updateHeader(deltaRawY / 1.5F);
			} else if (headerView.getVisibleHeight() > 0/*  当顶部已经展开，且移动距离大于0.05 */
					&& Math.abs(deltaRawY) > 0.05) {
				lastY = e.getY();
				updateHeader(deltaRawY / 1.5F);
			}else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)){
				//当底部显示出footerView且高度大于0时,或继续上拉
				float bottomDelta = -deltaY / 3.0F;
				if (footerView != null) {
					if (footerView.getBottomMargin() >= footerView.getFooterHeight()) {
						// Once the margin reaches the footer's height, the footer height is added
						// on top of the drag-based margin.
						bottomDelta += footerView.getFooterHeight();
					}
					if (pullLoadEnabled && !footerLoading) {
						// The same 50 px margin triggers loadMore on release.
						if ((int) bottomDelta > 50) {
							// 准备加载
							footerView.setState(1);
						} else {
							footerView.setState(0);
						}
					}
					footerView.setBottomMargin((int) bottomDelta);
					setSelection(totalItemCount - 1); // 底部开始滚动，保持底部视图完整显示
				}
			} else {
				lastY = e.getY();
			}
			break;
		default:
			// Every action other than DOWN and MOVE, such as UP or CANCEL, ends the drag here.
			lastRawY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// 位置在第一页且显示的头部超出了阀值，设定头部的状态为正在刷新状态，并设置全局变量refreshing
				if (pullRefreshEnabled && headerView.getVisibleHeight() > headerThreshold) {
					// The refresh state is shown even if a refresh is already running, but
					// onSwipeStart fires only once.
					headerView.setState(2);
					if (listener != null && !refreshing) {
						refreshing = true;
						listener.onSwipeStart();
					}
				}
				// 头部显示的高度不为零时
				int height = headerView.getVisibleHeight();
				if (height != 0){
					scrollTarget = 0;
					// 从高开始弹动
					scroller.startScroll(0, height, 0, -height, 400);
					invalidate();
				}
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// 底部需要加载更多的标志
				if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
					loadMore();
				}
				int bottomMargin = footerView.getBottomMargin();
				if (bottomMargin > 0){
					scrollTarget = 1;
					// Checked after the header, so when both are showing, the footer's animation
					// replaces the header's.
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}
			break;
		}
		return super.onTouchEvent(e);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the adapter is handed to the list.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// 什么都不做
	}
}
