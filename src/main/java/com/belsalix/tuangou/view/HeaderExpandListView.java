/*
 * Expandable list that pins the current group's header at the top, lets the next group push it up,
 * and toggles that group when the pinned header is tapped; rows holding a SlideView also get
 * horizontal swipe handling. The adapter must implement AdapterCallback, which gives the header
 * mode, fills the header view and records each group's expand state as 0 or 1. onMeasure sizes the
 * header, onLayout and onScroll place it through updateHeader, and dispatchDraw paints it over the
 * rows. Touch handling picks the row's SlideView on down, feeds it events during the gesture and
 * calls finishTouch on up or cancel.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.adapter.AdapterCallback;

public class HeaderExpandListView extends RefreshExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener
{
	// 关联的适配器
	private AdapterCallback adapter;
	// 头部视图
	private View pinnedHeaderView;
	// 头部宽度
	private int headerWidth;
	// 头部高度
	private int pinnedHeaderHeight;
	// 头部视图状态
	private int headerState = -1;
	// 是否显示头部
	private boolean headerVisible;
	/**
	 * Its finished state decides whether touch events reach the SlideView.
	 */
	public Scroller scroller;
	private SlideView slideView;
	private float downX;
	private float downY;
	private Context context;
	
	public HeaderExpandListView(Context context)
	{
		super(context);
		init(context);
	}

	public HeaderExpandListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public HeaderExpandListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 对ExpandableListView进行设置
	 */
	private void init(Context context)
	{
		setOnScrollListener(this);
		// 组点击监听
		setOnGroupClickListener(this);
		this.scroller = new Scroller(context);
		this.context = context;
	}
	
	/**
	 * 拓展点击触发的回调
	 */
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		boolean consumed = false;
		// Group 0 is reported as consumed, so the list neither expands nor collapses it; other
		// groups return false and the list toggles them while the adapter's state is flipped to
		// match.
		if (groupPosition == 0)
		{
			//当第一项时，不执行
		    consumed = true;
		}else{
			if(adapter.getGroupExpandState(groupPosition)==0){
				adapter.setGroupExpandState(groupPosition, 1);
			}else if(adapter.getGroupExpandState(groupPosition)==1){
				adapter.setGroupExpandState(groupPosition, 0);
			}
		}
	    return consumed;
	}
	
	/**
	 * 根据当前位置更新头部
	 */
	private void updateHeader(int groupPosition, int childPosition)
	{
		// 获取当前展开状态
		if(groupPosition <= 0){
			headerVisible = false;
			return;
		}
		if ((pinnedHeaderView == null) || (adapter == null) || (adapter.getGroupCount() == 0))
			return;
		// getHeaderState selects the mode: 0 hides the header, 1 pins it at the top, 2 lets the
		// next row push it up.
		switch (adapter.getHeaderState(groupPosition, childPosition))
		{
		default:
			break;
		// 收缩状态,隐藏头部
		case 0:
			headerVisible = false;
			break;

		case 1:
			// 更新头部
			adapter.configureHeader(this.pinnedHeaderView, groupPosition);
			// 重新布局
			if (this.pinnedHeaderView.getTop() != 0)
			{
				pinnedHeaderView.layout(0, 0, this.headerWidth, this.pinnedHeaderHeight);
			}
			headerVisible = true;
			break;

		case 2:
			// 更新头部
			int headerTop = 0;
			// In push mode the header bottom follows the first row's bottom: a row ending at 30
			// with a 50 px header puts the header top at -20, so 20 px have slid off the top.
			int firstBottom = this.getChildAt(0).getBottom();
			int headerHeight = this.pinnedHeaderView.getHeight();
			if (firstBottom < headerHeight)
				headerTop = firstBottom - headerHeight;
			// 更新头部
			adapter.configureHeader(this.pinnedHeaderView, groupPosition);
			// Layout is redone only when the top has moved, so scroll events that change nothing
			// skip it.
			if (this.pinnedHeaderView.getTop() != headerTop)
			{
				this.pinnedHeaderView.layout(0, headerTop, this.headerWidth, headerTop + this.pinnedHeaderHeight);
			}
			this.headerVisible = true;
			break;
		}
	}
	
	private void toggleGroup()
	{
		// 点击后切换展开状态
		int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if (groupPosition >= 0)
		{
			//设置选中的Item
			if (adapter.getGroupExpandState(groupPosition) == 1)
			{
				collapseGroup(groupPosition);
			// The adapter state is set alongside the real expand or collapse so the two stay in
			// step.
			adapter.setGroupExpandState(groupPosition,0);
			}
			else
			{
				expandGroup(groupPosition);
				adapter.setGroupExpandState(groupPosition,1);
			}
			setSelectedGroup(groupPosition);
		}
	}
	
	// 设置头部视图
	public final void setHeaderView(View headerView)
	{
		if (headerView != null)
		{
			this.pinnedHeaderView = headerView;
			// Match-parent width and wrap-content height give measureChild in onMeasure the
			// parameters it needs.
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			if (this.pinnedHeaderView != null)
			{
				// A zero fading edge keeps the pinned header from fading at the top edge.
				this.setFadingEdgeLength(0);
			}
			this.requestLayout();// 重新布局
		}
	}
	
	/**
	 * 用来绘制子视图
	 */
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (this.headerVisible)
		{
			// 绘制
			drawChild(canvas, this.pinnedHeaderView, getDrawingTime());
		}
	}

	/**
	 * 重写onLayout布局函数
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
		//获取组的位置
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		//获取子类的位置
		int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
		int headerMode = 0;
		if (adapter != null)
		{
			headerMode = adapter.getHeaderState(groupPosition, childPosition);
		}
		// headerState starts at -1, so the first layout with an adapter and a header always resets
		// the header to the top; after that it resets only when the mode changes.
		if ((pinnedHeaderView != null) && (adapter != null) && (headerMode != headerState))
		{
			headerState = headerMode;
			pinnedHeaderView.layout(0, 0, headerWidth, pinnedHeaderHeight);
		}
		updateHeader(groupPosition, childPosition);
	}

	/**
	 * 进行测量
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null)
		{
			// 测量子视图
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			// These sizes give both the header layout and the hit box for header taps in the touch
			// methods.
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	/**
	 * 当listview滚动的时候触发
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		long packedPosition = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
		//重新设置mode
		updateHeader(groupPosition, childPosition);
	}

	/**
	 * 当滚动变化的时候
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) context
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first call hides the keyboard with no flags; only when that reports a change is it
		// hidden again with HIDE_NOT_ALWAYS.
		if (inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0))
		{
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		switch (ev.getAction())
		{

		case MotionEvent.ACTION_DOWN:
			this.downX = ev.getX();
			this.downY = ev.getY();
			// Child index is the position under the finger minus the first visible position;
			// getChildAt returns null for an index outside the children, and slideView then keeps
			// its previous value.
			View ll_item = this.getChildAt(this
					.pointToPosition((int) downX, (int) downY) - this
					.getFirstVisiblePosition());
			if (ll_item != null)
			{
				View cinema_item = ll_item
						.findViewById(R.id.ll_item_cinema);
				View cinema_item2 = ll_item.findViewById(R.id.ll_cinema_paiqi);
				if (cinema_item != null
						&& cinema_item instanceof SlideView)
				{
					this.slideView = (SlideView) cinema_item;
				}
				else
				{
					this.slideView = null;
				}
				//影腾排期出现，不响应左右滚动
				if ((cinema_item2 != null)&&(cinema_item2.isShown()))
				{
					this.slideView = null;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			float upY = ev.getY();
			float deltaX = Math.abs(upX - downX);
			float deltaY = Math.abs(upY - downY);
			// A tap is an up inside the header box whose travel from the down point is no larger
			// than the box; with the header visible it toggles the group and returns true, taking
			// the event from the rows beneath.
			if (upX <= this.headerWidth
					&& upY <= this.pinnedHeaderHeight && deltaX <= this.headerWidth
					&& deltaY <= this.pinnedHeaderHeight)
			{
				if (this.pinnedHeaderView != null && headerVisible)
				{
					toggleGroup();
				}
				if (headerVisible)
				{
					return true;
				}
			}

			break;
		}
		// Every event of the gesture, down and up included, reaches the SlideView while the
		// scroller is finished.
		if (this.slideView != null && this.scroller.isFinished())
		{
			// 调用左右滚动
			slideView.handleTouch(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Claiming a down inside the visible header keeps the rest of the gesture coming here,
			// so the up can toggle the group; downX and downY come from onInterceptTouchEvent.
			if (headerVisible && downX <= headerWidth
					&& downY <= pinnedHeaderHeight)
			{
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Ends the SlideView's swipe when the gesture ends, whether by up here or by cancel
			// below.
			if (this.slideView != null)
			{
				slideView.finishTouch(event);
			}
			float upX = event.getX();
			float upY = event.getY();
			float deltaX = Math.abs(upX - downX);
			float deltaY = Math.abs(upY - downY);
			if (upX <= this.headerWidth
					&& upY <= this.pinnedHeaderHeight && deltaX <= this.headerWidth
					&& deltaY <= this.pinnedHeaderHeight)
			{
				if (this.pinnedHeaderView != null && headerVisible)
				{
					toggleGroup();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.slideView != null)
			{
				slideView.finishTouch(event);
			}
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 抬起时通知左右滑动的视图
	 */
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				if (this.slideView != null)
				{
					slideView.finishTouch(event);
				}
			break;
		}
		return super.dispatchTouchEvent(event);

	}
	
	/**
	 * 设置适配器
	 */
	public void setAdapter(ExpandableListAdapter adapter)
	{
		super.setAdapter(adapter);
		// The cast throws ClassCastException for an adapter that does not implement
		// AdapterCallback.
		this.adapter = (AdapterCallback) adapter;
	}
	
}
