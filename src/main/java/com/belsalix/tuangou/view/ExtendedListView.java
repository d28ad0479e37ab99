/*
 * Floats a buoy label at the right edge of the list, level with the vertical scrollbar thumb, and
 * reports which row the thumb is over. The buoy is inflated without being added as a child, so
 * this class measures it in onMeasure, places it in onScroll and draws it itself in dispatchDraw.
 * The view registers itself as its own scroll listener through super.setOnScrollListener, while
 * the public setOnScrollListener only stores an outside listener that onScroll and
 * onScrollStateChanged forward to. The buoy appears when scrollbars wake or scrolling reaches a
 * later row, and it is hidden by posting hideTask to the handler.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.AttrIds;

/**
 * 有浮标功能的ListView
 */
public class ExtendedListView extends MovieReferenceListView {
	private Context context;
	/**
	 * Replaced in the constructor by the system scrollbar fade duration; both animations use it.
	 */
	private int fadeDuration = 250;
	/** 滚动状态监听器 */
	private OnScrollListener scrollListener = null;
	/** 滚动浮标 */
	View buoyView = null;
	private int buoyTop = 0;
	/**
	 * Adapter position of the row under the thumb's midpoint, -1 before the first match; the
	 * downward search starts from it.
	 */
	private int currentPosition = -1;
	/** 显示动画 */
	private Animation showAnimation = null;
	/** 隐藏的动画复制品 */
	private Animation hideAnimation = null;
	private final Handler handler = new Handler();
	private final Runnable hideTask = new HideBuoyTask(this);
	private Scroller scroller2;

	
	/**
	 * Each shorter constructor delegates to the three-argument one, which does all setup outside
	 * edit mode.
	 */
	public ExtendedListView(Context context)
	{
		this(context, null);
		if(!isInEditMode()){
			this.context = context;
		}
	}

	public ExtendedListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.listViewStyle);
		if(!isInEditMode()){
			this.context = context;
		}
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		//如果是编辑状态，不加载listview
		if (!isInEditMode())
		{
			//设置此视图会在滚动的时候通知用户，在onScroll(AbsListView, int, int, int)之外
			super.setOnScrollListener(this);
			this.context = context;
			TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.headerAttrs);
			// 找到XXX对应的id
			int buoyId = typedArray.getResourceId(0, R.layout.buoy);
			int showId = typedArray.getResourceId(1, R.anim.in);
			int hideId = typedArray.getResourceId(2, R.anim.out);
			// 回收
			typedArray.recycle();
			//获取到view和动画
			if (buoyId != -1)
			{
				// With attachToRoot false the buoy is not a list child and gets no measure, layout
				// or draw pass from the list.
				buoyView = LayoutInflater.from(getContext()).inflate(buoyId, this, false);
				buoyView.setVisibility(View.GONE);
				// 用以取消现有任何布局对于这个请求事件，设置的参数限制，这就允许同派生类可以实现onlayout()和一样
				requestLayout();
			}
			//定义滚动条的错开时间
			fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
			if (showId > 0)
			{
				showAnimation = AnimationUtils.loadAnimation(getContext(), showId);
				showAnimation.setDuration(fadeDuration);
			}
			if (hideId > 0)
			{
				// hideId only decides whether a hide animation exists; the animation used is
				// BuoyFadeAnimation, not the one hideId names.
				hideAnimation = new BuoyFadeAnimation(this);
				hideAnimation.setDuration(fadeDuration);
			}
			buoyView.setVisibility(View.GONE);
			scroller2 = new Scroller(context, new DecelerateInterpolator());
			//设置滚动监听器
			super.setOnScrollListener(this);
		}
	}
	
	/**
	 *  滚动选择事件监听
	 */
	private OnItemEventListener positionListener;
	String positionText;
	
	/**
	 * 滚动选择事件监听器
	 * @param listener
	 */
	public final void setPositionListener(OnItemEventListener listener)
	{
		positionListener = listener;
	}
	
	/**
	 * 设置浮标上显示的文字
	 * @param text
	 */
	public final void setBuoyText(String text)
	{
		// Cancels a pending hide and a running animation so a buoy being relabelled stays up.
		handler.removeCallbacks(hideTask);
		buoyView.clearAnimation();
		positionText = text;
		// Null or empty text leaves the previous label showing, while positionText still records
		// the new value.
		if((text!=null)&&!"".equals(text)){
			((TextView)buoyView.findViewById(R.id.buoy_position)).setText(text);
		}
	}

	/**
	 * 当滚动条启动的时候调用
	 * @param startDelay 表示延迟消失
	 * @param invalidate 表示显示进度条
	 * @return 如果滚动条可以显示boolean类型值为true
	 */
	protected boolean awakenScrollBars(int startDelay, boolean invalidate)
	{
		// The buoy shows only when the scroll bar actually wakes. Its hide is rescheduled startDelay
		// ms ahead on the animation clock, which follows the uptime base that postAtTime expects.
		boolean awakened = super.awakenScrollBars(startDelay, invalidate);
		if (awakened && buoyView != null)
		{
			if (buoyView.getVisibility() == View.GONE)
			{
				//设置视图为可见
				buoyView.setVisibility(View.VISIBLE);
				if (showAnimation != null)
				{
					buoyView.startAnimation(showAnimation);
				}
			}
			handler.removeCallbacks(hideTask);
			handler.postAtTime(hideTask, AnimationUtils.currentAnimationTimeMillis() + startDelay);
		}
		return awakened;
	}

	/**
	 * 在{@link #draw(Canvas)}方法中调用来给子view绘图
	 */
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// Drawn after the rows, so the buoy sits on top of them.
		if (buoyView != null && buoyView.getVisibility() == View.VISIBLE)
			//绘制子View,在这里是浮标
			drawChild(canvas, buoyView, getDrawingTime());
	}

	/**
	 * 当ListView不使用的时候，浮标也不显示
	 */
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		//从handler中删除此Runnable
		handler.removeCallbacks(hideTask);
	}

	//上次滚动到的Y坐标
	private int lastScrollY;
	private int lastWidthSpec;
	private int lastHeightSpec;
	
	/**
	 * 测量视图
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if ((buoyView != null) && getAdapter() != null){
			// Kept so onScroll can remeasure the buoy after the listener changes its contents.
			lastWidthSpec = widthMeasureSpec;
			lastHeightSpec = heightMeasureSpec;
			//测量子视图
			measureChild(buoyView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 在Scrolling过程中调用
	 * 绑定onScroll()时间的onScrollListener
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.totalItemCount = totalItemCount;
		if (view.getAdapter()!=null)
		{
			if (view.getAdapter().getCount() > 2)
			{
				if (positionListener != null && buoyView != null)
				{
					if (totalItemCount > 0)
					{
						//实际拖动条的宽度
						int verticalScrollbarWidth = getVerticalScrollbarWidth();
						//整个列表的高度
						int height = getMeasuredHeight();
						// Thumb length and travel in pixels: height 1000, extent 200, range 1000
						// and offset 400 give a 200 px thumb that has slid 800 * 400 / 800 = 400
						// px.
						int realScrollbarHeight = Math.round((float) height * computeVerticalScrollExtent() / computeVerticalScrollRange());
						//滚动条滑过的高度
						int scrollHeight = Math.round((float) (height-realScrollbarHeight) * computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
						
						//当前位置，即拖动条的中点
						int currentScrollY = scrollHeight + (realScrollbarHeight > verticalScrollbarWidth * 2 ? realScrollbarHeight : verticalScrollbarWidth * 2)/2;

						//越过此点进行拖动
						int childCount = getChildCount();
						// When the thumb moved down, children are checked from the last matched
						// row onward; otherwise from the first visible child up to index
						// currentPosition.
						if (currentScrollY > lastScrollY)
						{
							//向下滚动
							for (int j = Math.max(0, currentPosition - firstVisibleItem); j < childCount; j++)
							{
								View child = getChildAt(j);
								if ((child != null) && (currentScrollY > child.getTop()) && (currentScrollY < child.getBottom()))
								{
									// The listener hears a new position, and the buoy is
									// remeasured, only when the matched row changes.
									if (currentPosition != (firstVisibleItem + j))
									{
										currentPosition = (j + firstVisibleItem);
										//将当前position传递
										if (positionListener != null)
											positionListener.onScrollPosition(currentPosition, buoyView);
										measureChild(buoyView, lastWidthSpec, lastHeightSpec);
									}
									break;
								}
							}
						}
						else
						{
							//向上滚动
							for (int j = 0; j < currentPosition; j++)
							{
								View child = getChildAt(j);
								if ((child != null) && (currentScrollY > child.getTop()) && (currentScrollY < child.getBottom()))
								{
									if (currentPosition != (firstVisibleItem + j))
									{
										//获取当前item
										currentPosition = (j + firstVisibleItem);
										if (positionListener != null)
											positionListener.onScrollPosition(currentPosition, buoyView);
										measureChild(buoyView, lastWidthSpec, lastHeightSpec);
									}
									break;
								}
							}
						}
						lastScrollY = currentScrollY;
						// Called on every pass, even when the position did not change.
						if (positionListener != null)
							positionListener.onScrollPosition(currentPosition, buoyView);
						//居中
						buoyTop = (currentScrollY - buoyView.getMeasuredHeight() / 2);
						if (buoyTop < 0)
							buoyTop = 0;
						int buoyLeft = getMeasuredWidth() - buoyView.getMeasuredWidth() - getVerticalScrollbarWidth();
						buoyView.layout(buoyLeft, buoyTop, buoyLeft + buoyView.getMeasuredWidth(), buoyTop + buoyView.getMeasuredHeight());
						if (positionListener != null)
							positionListener.onScrollChanged(buoyTop, currentPosition);
						// Near the top of the list, or for lists of three items or fewer, hideTask
						// is posted with no delay.
						if ((currentPosition <= 1) || (getAdapter() == null) || (getAdapter().getCount() <= 3))
						{
							handler.removeCallbacks(hideTask);
							buoyView.clearAnimation();
							handler.removeCallbacks(hideTask);
							handler.post(hideTask);
						}
						else
						{
							//显示条页
							if (buoyView.getVisibility() == View.GONE)
							{
								buoyView.setVisibility(View.VISIBLE);
								buoyView.clearAnimation();
								handler.removeCallbacks(hideTask);
								// Started only when the buoy was GONE; a buoy that is already
								// visible keeps any pending hide.
								buoyView.startAnimation(showAnimation);
							}
						}
					}
				}
			}
		}
		//如果scrollListener有监听 那么调用此监听
		if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	boolean userScrolling;
	/**
	 * 在ListView滚动的时候调用
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollListener != null)
		{
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		//如果状态为触摸屏幕滚动
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			// Cleared when a touch-driven scroll starts; within this class it is only written
			// here.
			userScrolling = false;
		}
	}

	/**
	 * 绑定自己的scrollListener
	 */
	public void setOnScrollListener(OnScrollListener listener)
	{
		// The internal listener stays in place: the list keeps calling this view, which forwards
		// to the stored one.
		scrollListener = listener;
	}
	
}
