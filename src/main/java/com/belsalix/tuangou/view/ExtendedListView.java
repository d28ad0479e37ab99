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
	/**
	 * Holds the constructor context only when not in edit mode.
	 */
	private Context context;
	private int fadeDuration = 250;
	/** 滚动状态监听器 */
	private OnScrollListener scrollListener = null;
	/** 滚动浮标 */
	View buoyView = null;
	private int buoyTop = 0;
	/**
	 * -1 means no item has been picked for the buoy yet.
	 */
	private int currentPosition = -1;
	/** 显示动画 */
	private Animation showAnimation = null;
	/** 隐藏的动画复制品 */
	private Animation hideAnimation = null;
	private final Handler handler = new Handler();
	/**
	 * The pending hide is posted on this handler. It is removed on detach and whenever the buoy
	 * should stay visible.
	 */
	private final Runnable hideTask = new HideBuoyTask(this);
	private Scroller scroller2;

	
	public ExtendedListView(Context paramContext)
	{
		this(paramContext, null);
		if(!isInEditMode()){
			context = paramContext;
		}
	}

	public ExtendedListView(Context paramContext, AttributeSet paramAttributeSet)
	{
		// The default style is the platform list style, so this behaves like a plain ListView
		// otherwise.
		this(paramContext, paramAttributeSet, android.R.attr.listViewStyle);
		if(!isInEditMode()){
			context = paramContext;
		}
	}

	public ExtendedListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		//如果是编辑状态，不加载listview
		if (!isInEditMode())
		{
			//设置此视图会在滚动的时候通知用户，在onScroll(AbsListView, int, int, int)之外
			super.setOnScrollListener(this);
			context = paramContext;
			// Attributes are read by index from AttrIds.headerAttrs: 0 is the buoy layout, 1 the
			// show animation, 2 the hide animation. Each falls back to a default resource when
			// unset.
			TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, AttrIds.headerAttrs);
			// 找到XXX对应的id
			int buoyId = localTypedArray.getResourceId(0, R.layout.buoy);
			int showId = localTypedArray.getResourceId(1, R.anim.in);
			int hideId = localTypedArray.getResourceId(2, R.anim.out);
			// 回收
			localTypedArray.recycle();
			//获取到view和动画
			if (buoyId != -1)
			{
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
				// The hide animation is always a BuoyFadeAnimation. hideId only decides whether
				// one is created.
				hideAnimation = new BuoyFadeAnimation(this);
				hideAnimation.setDuration(fadeDuration);
			}
			buoyView.setVisibility(View.GONE);
			// This registration goes to the superclass directly; the public setOnScrollListener
			// below only stores an outer listener.
			scroller2 = new Scroller(paramContext, new DecelerateInterpolator());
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
	 * @param paramAdapterPositionListener
	 */
	public final void setPositionListener(OnItemEventListener paramAdapterPositionListener)
	{
		positionListener = paramAdapterPositionListener;
	}
	
	/**
	 * 设置浮标上显示的文字
	 * @param paramInt
	 */
	public final void setHeaderTime(String paramInt)
	{
		// Cancels any pending hide and running animation so the buoy stays up. Null or empty text
		// keeps the previous label.
		handler.removeCallbacks(hideTask);
		buoyView.clearAnimation();
		positionText = paramInt;
		if((paramInt!=null)&&!"".equals(paramInt)){
			((TextView)buoyView.findViewById(R.id.buoy_position)).setText(paramInt);
		}
	}

	/**
	 * 当滚动条启动的时候调用
	 * @param paramInt 表示延迟消失
	 * @param paramBoolean 表示显示进度条
	 * @return 如果滚动条可以显示boolean类型值为true
	 */
	protected boolean awakenScrollBars(int paramInt, boolean paramBoolean)
	{
		// The buoy shows only when the scroll bar actually wakes. Its hide is rescheduled paramInt
		// ms ahead on the animation clock, which follows the uptime base that postAtTime expects.
		boolean bool = super.awakenScrollBars(paramInt, paramBoolean);
		if (bool && buoyView != null)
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
			handler.postAtTime(hideTask, AnimationUtils.currentAnimationTimeMillis() + paramInt);
		}
		return bool;
	}

	/**
	 * 在{@link #draw(Canvas)}方法中调用来给子view绘图
	 */
	protected void dispatchDraw(Canvas paramCanvas)
	{
		// The buoy is not a real child. It is drawn after the list items so it sits on top of
		// them.
		super.dispatchDraw(paramCanvas);
		if (buoyView != null && buoyView.getVisibility() == View.VISIBLE)
			//绘制子View,在这里是浮标
			drawChild(paramCanvas, buoyView, getDrawingTime());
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
	protected void onMeasure(int paramInt1, int paramInt2){
		// The specs are stored so the buoy can be remeasured mid-scroll when its content changes.
		super.onMeasure(paramInt1, paramInt2);
		if ((buoyView != null) && getAdapter() != null){
			lastWidthSpec = paramInt1;
			lastHeightSpec = paramInt2;
			//测量子视图
			measureChild(buoyView, paramInt1, paramInt2);
		}
	}

	/**
	 * 在Scrolling过程中调用
	 * 绑定onScroll()时间的onScrollListener
	 */
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		totalItemCount = paramInt3;
		if (paramAbsListView.getAdapter()!=null)
		{
			if (paramAbsListView.getAdapter().getCount() > 2)
			{
				if (positionListener != null && buoyView != null)
				{
					if (paramInt3 > 0)
					{
						//实际拖动条的宽度
						int verticalScrollbarWidth = getVerticalScrollbarWidth();
						//整个列表的高度
						int height = getMeasuredHeight();
						// Thumb height is height * extent / range. For example, height 800, extent
						// 100 and range 400 give 200.
						int realScrollbarHeight = Math.round((float) height * computeVerticalScrollExtent() / computeVerticalScrollRange());
						//滚动条滑过的高度
						int scrollHeight = Math.round((float) (height-realScrollbarHeight) * computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
						
						//当前位置，即拖动条的中点
						int currentScrollY = scrollHeight + (realScrollbarHeight > verticalScrollbarWidth * 2 ? realScrollbarHeight : verticalScrollbarWidth * 2)/2;

						//越过此点进行拖动
						int i = getChildCount();
						// Scrolling down searches children from currentPosition on; scrolling up
						// searches those before it. The first child that strictly encloses the
						// thumb centre wins. getChildAt returns null for out-of-range indices such
						// as the initial -1.
						if (currentScrollY > lastScrollY)
						{
							//向下滚动
							for (int j = Math.max(0, currentPosition - paramInt1); j < i; j++)
							{
								View localView = getChildAt(j);
								if ((localView != null) && (currentScrollY > localView.getTop()) && (currentScrollY < localView.getBottom()))
								{
									// The listener and the buoy size are updated only when the
									// position really changes.
									if (currentPosition != (paramInt1 + j))
									{
										currentPosition = (j + paramInt1);
										//将当前position传递
										if (positionListener != null)
											positionListener.onItemClick(currentPosition, buoyView);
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
								View localView = getChildAt(j);
								if ((localView != null) && (currentScrollY > localView.getTop()) && (currentScrollY < localView.getBottom()))
								{
									if (currentPosition != (paramInt1 + j))
									{
										//获取当前item
										currentPosition = (j + paramInt1);
										if (positionListener != null)
											positionListener.onItemClick(currentPosition, buoyView);
										measureChild(buoyView, lastWidthSpec, lastHeightSpec);
									}
									break;
								}
							}
						}
						lastScrollY = currentScrollY;
						// The listener is called again on every scroll pass, even without a
						// change.
						if (positionListener != null)
							positionListener.onItemClick(currentPosition, buoyView);
						//居中
						buoyTop = (currentScrollY - buoyView.getMeasuredHeight() / 2);
						if (buoyTop < 0)
							buoyTop = 0;
						int k = getMeasuredWidth() - buoyView.getMeasuredWidth() - getVerticalScrollbarWidth();
						buoyView.layout(k, buoyTop, k + buoyView.getMeasuredWidth(), buoyTop + buoyView.getMeasuredHeight());
						if (positionListener != null)
							positionListener.onScrollChanged(buoyTop, currentPosition);
						// At position 0 or 1, or with 3 or fewer items, the buoy is hidden at
						// once.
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
			// The outer listener runs after the buoy update, so it sees the new state.
			scrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
		}
	}

	boolean userScrolling;
	/**
	 * 在ListView滚动的时候调用
	 */
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if (scrollListener != null)
		{
			scrollListener.onScrollStateChanged(paramAbsListView, paramInt);
		}
		//如果状态为触摸屏幕滚动
		if (paramInt == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
			userScrolling = false;
		}
	}

	/**
	 * 绑定自己的scrollListener
	 */
	public void setOnScrollListener(OnScrollListener paramOnScrollListener)
	{
		// Only stores the outer listener. The list stays registered with the superclass and
		// forwards scroll events to it.
		scrollListener = paramOnScrollListener;
	}
	
}
