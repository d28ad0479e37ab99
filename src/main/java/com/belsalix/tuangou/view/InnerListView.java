/*
 * ListView placed in a ScrollView that decides, touch by touch, whether the outer ScrollView may
 * intercept the gesture, and asks for more data when scrolling stops at the bottom. Both touch
 * methods behave as a plain ListView until setScrollView is called, and onTouchEvent also needs
 * setParentLayout. The intercepting flag mirrors the last request sent to the ScrollView and gates
 * the scroll callbacks. A footer is inflated once, added in the constructor and handed to the
 * load-more listener.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.belsalix.tuangou.R;

/**
 * 嵌套在ScrollView中的ListView
 */

public class InnerListView extends ListView implements AbsListView.OnScrollListener{

	private boolean touchDown = false;
	private int lastTouchY;
	ScrollView scrollView;
	private int topOffset;
	private LinearLayout parentLayout;
	private int screenY;
	private int bottomOffset;
	/** 滚动状态回调 */
	OnScrollStateListener callback;
	private Context context;
	private OnViewClickListener loadMoreListener;
	private View footerView;
	/** 标记是否禁止父视图拦截触摸事件 */
	private boolean intercepting;
	
	public InnerListView(Context context, AttributeSet attrs){
		super(context, attrs);
		if(!isInEditMode()){
			this.context = context;
			super.setOnScrollListener(this);
			addFooterView(this.getFooterView());
		}
	}
	
	/**
	 * 设置是否禁止外层ScrollView拦截触摸事件
	 */
	private void setIntercepting(boolean intercept)
	{
		intercepting = intercept;
		scrollView.requestDisallowInterceptTouchEvent(intercept);
	}
	
	/**
	 * FooterView getter方法
	 */
	private View getFooterView(){
		if(footerView == null){
			footerView = LayoutInflater.from(context).inflate(R.layout.include_list_footer, null);
		}
		// Hides the footer on every call, so loadMoreListener receives it in the GONE state.
		footerView.setVisibility(View.GONE);
		return footerView;
	}
	
	/**
	 * 隐藏FooterView
	 */
	public final void hideFooter(){
		footerView.setVisibility(View.GONE);
	}

	/**
	 * 设置距离顶部的偏移量
	 */
	public final void setTopOffset(int offset){
		topOffset = offset;
	}
	
	/**
	 * 设置父布局
	 */
	public final void setParentLayout(LinearLayout layout){
		parentLayout = layout;
	}
	
	/**
	 * 设置底部偏移
	 */
	public final void setBottomOffset(int offset){
		bottomOffset = offset;
	}
	
	/**
	 * 设置ScrollView
	 */
	public final void setScrollView(ScrollView scrollView){
		this.scrollView = scrollView;
		scrollView.setOnTouchListener(new ListTouchListener(this));
	}
	
	public final void setLoadMoreListener(OnViewClickListener listener){
		loadMoreListener = listener;
	}
	
	/**
	 * 设置滚动状态监听器
	 */
	public final void setCallback(OnScrollStateListener callback){
		this.callback = callback;
	}
	
	/**
	 * 拦截事件,如果事件没有被用到,那么返回false
	 */
	public boolean onInterceptTouchEvent(MotionEvent event){
		boolean result = false;
		if(scrollView == null){
			result = super.onInterceptTouchEvent(event);
		}else{
			// Down blocks the outer ScrollView and records the starting Y, and up releases it, so
			// each gesture starts owned by the list.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				//触摸屏幕的Y轴距离屏幕上端的距离
				lastTouchY = (int)event.getY();
				this.setIntercepting(true);
				result = super.onInterceptTouchEvent(event);
			}else{
				if(event.getAction() == MotionEvent.ACTION_UP){
					this.setIntercepting(false);
				}else{
					event.getAction();
				}
				result = super.onInterceptTouchEvent(event);
			}
		}
		return result;
	}  

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 进行滚动监听
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// Reports activity only while the outer view is blocked, that is while the list itself is
		// being dragged.
		if ((callback != null) && (intercepting)){
			callback.onScrollActive();
		}
	}
	
	/**
	 * 滚动状态改变
	 * 更改触摸屏事件
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if (
				((scrollState == OnScrollListener.SCROLL_STATE_IDLE) || (scrollState == OnScrollListener.SCROLL_STATE_FLING)) 
				&& (computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange())
			){
			if (loadMoreListener != null){
				intercepting = false;
				loadMoreListener.onViewClick(getFooterView());
			}
		}
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (callback != null))
		{
			callback.onScrollIdle();
		}
	}
	
	public boolean onTouchEvent(MotionEvent event){
		boolean result = false;
		if ((scrollView == null)  ||  (parentLayout == null)){
			result = super.onTouchEvent(event);
		}else{
			int[] location = new int[2];
			parentLayout.getLocationOnScreen(location);
			screenY = location[1];
			//手动拉动滚动条时，禁止父view touch时间被拦截
			if (Math.abs(screenY - (topOffset + bottomOffset)) >= 10)
				this.setIntercepting(true);
			//滚到最底层时，允许父view touch事件拦截
			else{
				View firstChild = getChildAt(0);
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN :{
						touchDown = true;
						break;
					}
					case MotionEvent.ACTION_MOVE:{
							//手指在屏幕停顿时也可制造滚动
							int touchY = (int)event.getY();
							// A finger moving down scrolls toward the top: at offset 0 the
							// ScrollView takes over and the event returns false.
							if (lastTouchY < touchY){
								//已滚动到顶部
								if (computeVerticalScrollOffset() <= 0){
									this.setIntercepting(false);
									return result;
								}else{
									this.setIntercepting(true);
								}
							}else if (lastTouchY > touchY){
								//最后一个View全部可见
								if (computeVerticalScrollOffset() + computeVerticalScrollExtent() == computeVerticalScrollRange()){
									this.setIntercepting(false);
									return result;
								}else{
									//如果没到底，禁止父view拦截
									this.setIntercepting(true);
								}
							}
							// Updated only on moves the list keeps, so the next comparison is
							// against the last Y it handled.
							lastTouchY = touchY;
						}
						break;
					}
				result = super.onTouchEvent(event);
			}
		}
		return result;
	}
}
