/*
 * Adds pull-down refresh to an ExpandableListView through a header row whose content is hidden by
 * a negative top margin equal to its own measured height. dispatchTouchEvent watches touches
 * before the list handles them: it stores the press point, sets the margin through moveHeader on
 * drags while the first row is visible, and decides on release between refreshing and hiding.
 * Releasing with the header fully out eases it to margin 0, shows the progress bar and calls the
 * listener once. refreshComplete later eases it back to -headerHeight, and computeScroll applies
 * the shared Scroller's value to the margin on every frame of either slide.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.belsalix.tuangou.R;

public class RefreshExpandableListView extends ExpandableListView{
	private View headerView;
	private ImageView arrowImage;
	private TextView hintText;
	private RelativeLayout headerContent;
	private ProgressBar progressBar;

	private Scroller scroller; //滚动效果
	private Animation rotateUp; //向上转180度的动画
	private Animation rotateDown;//向下转180度的动画
	
	private int lastY; //按下时的Y值
	/**
	 * Overwritten in init with the measured content height; it defines the hidden margin
	 * -headerHeight.
	 */
	private int headerHeight=80;//headerview的初始高度
	
	private String refreshingHint="正在刷新...";
	private String pullHint="下拉刷新";
	private String releaseHint="松开即可刷新";
	
	private final int headerMaxHeight=200;
	private boolean refreshing=false; //正在刷新
	/**
	 * True while the arrow shows its resting direction, so rotateUp and rotateDown each run once
	 * per threshold crossing.
	 */
	private boolean arrowFlipped=true; //控制箭头的状态
	/**
	 * Marks a pull begun by a downward drag at the top; it is reset on release.
	 */
	private boolean pulling= false; //下拉条件
	
	private boolean pullEnabled=true;	

	//刷新监听
	private OnActionListener refreshListener;
	
	
	//初始化 headerView等组件
	
	private void init(Context context){
		// Nothing is created inside the layout editor.
		if(!isInEditMode()){
			
			scroller=new Scroller(context,new DecelerateInterpolator());
			headerView=View.inflate(context, R.layout.refresh_up_item, null);
			arrowImage=(ImageView)headerView.findViewById(R.id.head_arrow);
			hintText=(TextView)headerView.findViewById(R.id.head_hint_textview);
			headerContent=(RelativeLayout)headerView.findViewById(R.id.head_content);
			progressBar=(ProgressBar)headerView.findViewById(R.id.head_progressbar);
			
			//确定好headerview高度
			headerContent.measure(0, 0);
			// measure(0, 0) passes unspecified specs, giving the natural content height before any
			// layout pass.
			headerHeight=headerContent.getMeasuredHeight();
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) headerContent.getLayoutParams();
			layoutParams.topMargin=-headerHeight; //用负的topMargin隐藏header
			headerContent.setLayoutParams(layoutParams);
			
			//初始化箭头180度旋转的动画,逆时针,顺时针
			rotateUp= new RotateAnimation(0f,-180f,
					Animation.RELATIVE_TO_SELF,0.5f,
					Animation.RELATIVE_TO_SELF,0.5f);
			rotateUp.setDuration(200);
			// The rotation stays at its end angle after the 200 ms animation.
			rotateUp.setFillAfter(true);
			rotateDown= new RotateAnimation(-180f,0f,
					Animation.RELATIVE_TO_SELF,0.5f,
					Animation.RELATIVE_TO_SELF,0.5f);
			rotateDown.setDuration(200);
			rotateDown.setFillAfter(true);
			
			//header的负topMargin使其隐藏,添加headerview
			addHeaderView(headerView);
			
		}
	}
	
	public RefreshExpandableListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);;
	}
	
	public RefreshExpandableListView(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	public RefreshExpandableListView(Context context){
		super(context);
		init(context);
	}
	
	//监听Touch事件,刷新状态的更新
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int nowY=(int) ev.getRawY();
		
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			lastY=nowY;
			break;
		case MotionEvent.ACTION_UP:
			if(pullEnabled){
				pulling=false;
				arrowImage.clearAnimation();//重置箭头
				arrowFlipped=true;
			
				int topMargin=((LinearLayout.LayoutParams)headerContent.getLayoutParams()).topMargin;
				// Zero or more means the whole header is showing. Example: headerHeight 60 and a
				// 210 px drag give 210/3 - 60 = 10, which starts a refresh.
				if(topMargin>=0){ //用户松开手指了，并且header已完全拉出
					arrowImage.setVisibility(View.GONE);	//隐藏箭头
					arrowImage.invalidate();
					hintText.setText(refreshingHint);
					headerContent.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);  //显示进度条
					
					//使刷新的部分停留在顶部
					int startY=((LinearLayout.LayoutParams)headerContent.getLayoutParams()).topMargin;
					int endY=0;
					int distance=endY-startY;
					// computeScroll moves the margin along this scroll to 0, keeping the header
					// fully in view while refreshing.
					scroller.startScroll(0, startY, 0, distance);
					
					//控制下拉刷新的状态
					if(!refreshing && refreshListener!=null){
						// Guarded by refreshing, so repeated pulls during a refresh don't call
						// onAction again.
						refreshing=true;
						refreshListener.onAction();		//通知刷新
					}
					
					
				}else if(!refreshing){
					//如果未触发刷新操作，复原header
					int startY=((LinearLayout.LayoutParams)headerContent.getLayoutParams()).topMargin;
					// Scrolls back to -headerHeight, e.g. from -20 with height 60 by -40; skipped
					// while a refresh runs, so the header then stays where the finger left it.
					int distance=-headerHeight-startY;
					scroller.startScroll(0, startY, 0, distance);//从当前位置滑回隐藏处,由computeScroll更新ui
					arrowImage.clearAnimation();
					arrowFlipped=true;
					
				}
			
			}
			
			
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the press point, so each move gives the total drag so far.
			int offY=nowY-lastY;
			if(pullEnabled){
				//下拉刷新(通过scroller平移marginTop)
				if(this.getFirstVisiblePosition()==0){ //是否滑到listview顶部
					if(offY>0){//下拉
						// A third of the drag reaches the header; the margin is absolute, so the
						// call below repeats the same value.
						moveHeader(offY/3.0f);
						pulling=true;
						
					}
					// Keeps following the finger after a pull has begun, even once it moves above
					// the press point.
					if(pulling){//上滑
						moveHeader(offY/3.0f);
					}
					
				}
			}
		}
		// The list still receives every event, so it also scrolls and handles taps during a pull.
		return super.dispatchTouchEvent(ev);	//交由自己的onTouchEvent方法决定是否响应touch事件
	}

	/**
	 * Both branches give count - headerHeight, so the result never depends on the previous margin.
	 */
	private void moveHeader(float count){
		LinearLayout.LayoutParams param=(LinearLayout.LayoutParams)headerContent.getLayoutParams();
		
		if(param.topMargin>=0){ //向下滑
			param.topMargin=(int)(count-headerHeight);
		}else{//向上滑(回复原位)
			param.topMargin=(int)(-headerHeight+count);
		}
		headerContent.setLayoutParams(param);
		headerContent.invalidate();     //invalidate来强制重新绘制该View
		setSelection(0);
		//因为只进行了MarginTop设置,仅仅是在原处平移的,所以要滚回顶部,不然上面有一长段的空白
	

		
		if(!refreshing){
			// Labels change when the margin rises above 0, and are frozen during a refresh.
			if(param.topMargin>0){
				if(arrowFlipped){
					hintText.setText(releaseHint);
					arrowImage.startAnimation(rotateUp);
					arrowFlipped=false;
				}
			}else{
				if(!arrowFlipped){
					hintText.setText(pullHint);
					arrowImage.startAnimation(rotateDown);
					arrowFlipped=true;
				}
			}
		}
	}
	
	@Override
	public void computeScroll() {
		
		/*computeScrollOffset()方法会计算到Scroller重新下一次需要滚动的位置*/
		//如果返回true，表示动画还没有结束
		  //因为前面startScroll，所以只有在startScroll完成 scroller.computeScrollOffset()才会返回false
		  //返回false后停止view滚动
		if(scroller==null){
			return;
		}
		// Returns false once the scroll ends, leaving the margin where it stopped.
		if(scroller.computeScrollOffset()){//如果滚动还未结束,返回true,则刷新当前位置
			// 获取scroller的scrollY位置   向上-向下+
			int nowY=scroller.getCurrY();
			
			//try to make view scroll
			LinearLayout.LayoutParams param=(LinearLayout.LayoutParams)headerContent.getLayoutParams();
			param.topMargin=nowY;
			headerContent.setLayoutParams(param);//setLayoutParams也可直接改变ui位置,但是不平滑
			headerContent.invalidate();
			
			
		}
		super.computeScroll();
	}
	
	/**
	 * Called when the refresh work ends: it starts the slide back to hidden, clears refreshing so
	 * the next full pull can notify again, restores the arrow and hides the progress bar.
	 */
	public final void refreshComplete(){
		int startY=((LinearLayout.LayoutParams)headerContent.getLayoutParams()).topMargin;
		int distance=-headerHeight-startY;//向上滑动的距离
		scroller.startScroll(0, startY, 0, distance);
		refreshing=false;
		headerView.invalidate();
		
		arrowImage.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		arrowFlipped=true;

	}
	
	//禁用下拉刷新
	public final void disablePull(){
		// No method in this class sets it back to true.
		pullEnabled=false;
	}
	
	public final void setRefreshListener(OnActionListener listener){
		this.refreshListener = listener;
	}
	


}
