/*
 * Adds a stretchable header and footer to a ListView for pull-down refresh and pull-up load.
 * onTouchEvent turns vertical finger movement into header visible height at the top of the list,
 * or footer bottom margin at its end, and picks state codes from thresholds. On release it starts
 * the refreshing or loading state and animates the stretched part back. One Scroller serves both
 * animations, and scrollTarget tells computeScroll whether the current value goes to the header
 * height or the footer margin. The view registers itself as its own scroll listener to keep
 * totalItemCount, which decides when the end of the list is reached.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
 * 可上拉加载，下拉刷新的listview
 */
public class ReferenceListView extends ListView  implements AbsListView.OnScrollListener{
	/**
	 * listview的条目总数
	 */
	public int totalItemCount;
	/*** header */
	private XListViewHeader header;
	RelativeLayout headerContent;
	private TextView timeText;
	/**
	 * Visible header height beyond which a release starts refreshing, and the height a refreshing
	 * header settles back to.
	 */
	int headerRefreshHeight;
	/** footer */
	private XListViewFooter footer;

	/** 刷新时手的坐标的描述 */
	private float lastRawY = -1;
	private Scroller scroller;
	/**
	 * 0 while the scroller animates the header and 1 while it animates the footer; it is set just
	 * before each startScroll.
	 */
	private int scrollTarget;
	/** user control */
	private boolean pullRefreshEnabled = true;// 控制header(默认可见)是否可刷新数据
	private boolean headerRefreshing = false;// header是否正在刷新
	private boolean loadMoreEnabled;// 控制footer(默认不可见)是否可刷新数据
	private boolean footerLoading;// footer是否正在加载

	private MarkerInterface loadMoreListener;
	/** 判断有没有添加过footer */
	private boolean footerAdded = false;

	/**
	 * Uses the default locale; hh is the 12-hour clock field.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd hh:mm");

	public ReferenceListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init(context);
	}



	public ReferenceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (!isInEditMode()) {
			scroller = new Scroller(context, new DecelerateInterpolator());
			// Registered through super because the override below ignores outside listeners.
			super.setOnScrollListener(this);
			header = new XListViewHeader(context);
			headerContent = (RelativeLayout) header
					.findViewById(R.id.xlistview_header_content);
			timeText = (TextView) header
					.findViewById(R.id.xlistview_header_time);
			addHeaderView(header);

			/*** footer初始化,在setAdapter中添加 */
			footer = new XListViewFooter(context);
			/** 时间矫正 */
			String timeNow = timeFormat.format(new Date());
			timeText.setText(timeNow);
			header.getViewTreeObserver().addOnGlobalLayoutListener(
					new ReferenceListViewLayoutListener(this));
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before the adapter is attached and only once, so later setAdapter
		// calls don't add it again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	// 拦截掉OnScrollListener的使用,换成私用的
	@Override
	public void setOnScrollListener(OnScrollListener l) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The count includes the header and footer rows, so totalItemCount - 1 is the footer's
		// position.
		this.totalItemCount = totalItemCount;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no gesture is being tracked; it is reset on every non-move event, so a
		// move without a prior down starts from its own position.
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta since the previous event, because lastRawY is updated on every move.
			float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& getChildAt(0).getTop() >= 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {// 可下拉
				// Example: a 12 px finger move adds 10 px to the header.
				deltaY = deltaY / 1.2f;// 粘滞效果
				header.setVisibleHeight((int) deltaY
						+ header.getVisibleHeight());
				if (pullRefreshEnabled) {
					if (!headerRefreshing) {
						if (header.getVisibleHeight() > headerRefreshHeight) {
							header.setState(1);// 松开可刷新
						} else {
							header.setState(0);// 普通状态
						}
					}

				}
				setSelection(0);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {// 可以上拉
				// Footer stretching applies only when the last position is visible and the user
				// pulls up or the footer is already stretched; negating the delta makes an upward
				// drag grow the margin.
				deltaY = -deltaY / 1.2f;
				int newMargin = (int) deltaY + footer.getBottomMargin();
				if (loadMoreEnabled) {
					if (!footerLoading) {
						// A 50 px bottom margin is the load threshold, both here and on release.
						if (newMargin > 50) {
							footer.setState(1);// 松开可加载
						} else {
							footer.setState(0);// 普通状态
						}
					}
				}
				footer.setBottomMargin(newMargin);
			}

			break;
		// ACTION_UP 的操作
		default:
			// Every action other than down and move, including cancel, ends the gesture.
			lastRawY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled
						&& header.getVisibleHeight() > headerRefreshHeight) {// 超过刷新高度时松开,开始刷新
					headerRefreshing = true;
					header.setState(2);// 正在刷新
					if (loadMoreListener != null) {
					}
				}
				int visibleHeight = header.getVisibleHeight();
				// A refreshing header at or below the refresh height is left as it is; otherwise
				// it shrinks to 0, or to headerRefreshHeight when refreshing. Example: height 150,
				// threshold 100, refreshing: scroll from 150 by -50 over 400 ms.
				if (visibleHeight != 0
						&& (!headerRefreshing || visibleHeight > headerRefreshHeight)) { // 未在刷新则收起,正在刷新则回到刷新高度
					int destinationHeight = 0;
					if (headerRefreshing && visibleHeight > headerRefreshHeight) {
						destinationHeight = headerRefreshHeight;
					}
					scrollTarget = 0;
					scroller.startScroll(0, visibleHeight, 0, destinationHeight - visibleHeight, 400);
					invalidate();
				}
			}
			if (getLastVisiblePosition() == totalItemCount - 1) { // 可以加载
				if (loadMoreEnabled && footer.getBottomMargin() > 50) {
					footerLoading = true;
					footer.setState(2);// 正在加载
					if (loadMoreListener != null) {
					}
				}
				// The footer always springs back to margin 0, even while loading.
				int bottomMargin = footer.getBottomMargin();
				if (bottomMargin > 0) {
					scrollTarget = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	// 根据scroller的位置更新header的高度或footer的底边距
	@Override
	public void computeScroll() {
		// Each frame writes the scroller's value to whichever part scrollTarget names, and posts
		// another redraw until the scroll ends.
		if (scroller != null && scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

}
