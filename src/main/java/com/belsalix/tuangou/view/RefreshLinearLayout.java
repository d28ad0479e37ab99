/*
 * Wraps a list in a vertical LinearLayout whose first child is a pull-down header, hidden by a
 * negative top margin equal to its measured height. After inflation, the layout finds its list
 * child. dispatchTouchEvent then watches every gesture, and when the list is scrolled to its very
 * top, a downward drag lowers the header margin step by step through moveHeader. Once a pull has
 * begun, upward moves are consumed here, so the list does not receive them while the header is
 * pushed back. On release, the shared Scroller eases the margin either to 0, marking refreshing
 * when a listener is present, or back to -headerHeight, and computeScroll applies each frame.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.belsalix.tuangou.R;

public class RefreshLinearLayout extends LinearLayout {
	private Context context;

	private View headerView;
	private ImageView arrowImage;
	private TextView hintText;
	private RelativeLayout headerContent;
	private ProgressBar progressBar;

	private Scroller scroller; // 滚动效果
	private Animation rotateUp; // 向上转180度的动画
	private Animation rotateDown;// 向下转180度的动画

	private int lastY; // 上一次触摸的Y值
	private int headerHeight = 80;// headerview的初始高度

	private String refreshingHint = "正在刷新...";
	private String pullHint = "下拉刷新";
	private String releaseHint = "松开即可刷新";

	private final int headerMaxHeight = 100;
	private boolean refreshing = false; // 正在刷新
	private boolean arrowFlipped = true; // 控制箭头的状态
	private boolean pulling = false; // 下拉条件

	private boolean pullEnabled = true;

	// 刷新监听
	private TagInterface refreshListener;

	/**
	 * The list child found after inflation; moves check its scroll position, and moveHeader pins
	 * it to the first row.
	 */
	private AbsListView listView;

	// 构造函数 初始化 headerView等组件
	public RefreshLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor nothing is created and the header is not added.
		if (!isInEditMode()) {
			this.context = context;
			scroller = new Scroller(context, new DecelerateInterpolator());
			headerView = View
					.inflate(context, R.layout.refresh_up_item, null);
			arrowImage = (ImageView) headerView.findViewById(R.id.head_arrow);
			hintText = (TextView) headerView
					.findViewById(R.id.head_hint_textview);
			headerContent = (RelativeLayout) headerView
					.findViewById(R.id.head_content);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.head_progressbar);

			// 确定好headerview高度
			headerContent.measure(0, 0);
			// Measuring with unspecified specs gives the natural height before layout; the header
			// is hidden at -headerHeight and fully shown at margin 0.
			headerHeight = headerContent.getMeasuredHeight();
			// LayoutParams 用于告诉父控件，子View（headerContent）有一些自己布局的需求
			LayoutParams layoutParams = (LayoutParams) headerContent
					.getLayoutParams();
			layoutParams.topMargin = -headerHeight;// 用负的topMargin隐藏header
			headerContent.setLayoutParams(layoutParams);

			// 初始化箭头180度旋转的动画,逆时针,顺时针
			rotateUp = new RotateAnimation(0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// Turns here take 100 ms, and setFillAfter keeps the arrow at its final angle.
			rotateUp.setDuration(100);
			rotateUp.setFillAfter(true);
			rotateDown = new RotateAnimation(-180f, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateDown.setDuration(100);
			rotateDown.setFillAfter(true);

			// header的负topMargin使其隐藏,添加headerview
			addView(headerView, 0);
		}
	}

	// The list among the children is the one the header follows.
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Scans every child, so if several lists are present the last one found is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				listView = (AbsListView) getChildAt(i);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Without a list child, every event passes straight through untouched.
		if (listView != null) {
			int nowY = (int) ev.getRawY();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = nowY;
				break;
			case MotionEvent.ACTION_UP:
				if (pullEnabled) {
					pulling = false;
					arrowImage.clearAnimation();// 重置箭头
					arrowFlipped = true;


					// LayoutParams 用于告诉父控件，子View（headerContent）有一些自己布局的需求
					int topMargin = ((LayoutParams) headerContent
							.getLayoutParams()).topMargin;
					// A release with margin >= 0 keeps the header and eases it to exactly 0;
					// anything less slides it back unless a refresh is running.
					if (topMargin >= 0) { // 用户松开手指了，并且header已完全拉出
						arrowImage.setVisibility(View.GONE); // 隐藏箭头
						arrowImage.invalidate();
						hintText.setText(refreshingHint);
						headerContent.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.VISIBLE); // 显示进度条

						// 使刷新的部分停留在顶部
						int startY = ((LayoutParams) headerContent
								.getLayoutParams()).topMargin;
						int endY = 0;
						int distance = endY - startY;
						scroller.startScroll(0, startY, 0, distance);

						
						// 控制下拉刷新的状态
						if (!refreshing&&refreshListener!=null) {
							// Only the flag is set here; while it stays true, short releases no
							// longer hide the header.
							refreshing = true;
						}

					} else if (!refreshing) {
						// 如果未触发刷新操作，复原header
						int startY = ((LayoutParams) headerContent
								.getLayoutParams()).topMargin;
						int distance = -headerHeight - startY;
						scroller.startScroll(0, startY, 0, distance);// 从当前位置滑回隐藏处,
																	// 由computeScroll更新ui
						arrowImage.clearAnimation();
						arrowFlipped = true;

					}

				}

				break;
			case MotionEvent.ACTION_MOVE:
				// Because lastY is updated after each tracked event, this is the step since the
				// previous event, not the total drag.
				int offY = nowY - lastY;
				if (pullEnabled) {
					// 下拉刷新(通过scroller平移marginTop)
					if (listView.getFirstVisiblePosition() == 0) { // 是否滑到listview顶部
						// A pull starts only on a downward move when the list's first row sits
						// exactly at the top or the list is empty, so a partly scrolled first row
						// scrolls normally first.
						if (offY > 0&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() == 0)) {// 下拉
							// Example: a 19 px step adds 19/3.8 = 5 px to the margin.
							moveHeader(offY / 3.8f);
							pulling = true;

						}
						if (pulling) {
							if (offY < 0) {
								// 上滑,由header消费此事件
								moveHeader(offY / 3.8f);
								// Returning here skips both the list and the lastY update below,
								// so the next move is measured from the last event that was not
								// consumed.
								return true;
							}

						}

					}
				}
			}
			// Tracking every event makes offY a per-event step, which moveHeader adds to the
			// margin.
			lastY = nowY;
		}
		return super.dispatchTouchEvent(ev); // 交由自己的onTouchEvent方法决定是否响应touch事件
	}

	private void moveHeader(float count) {
		LayoutParams param = (LayoutParams) headerContent.getLayoutParams();
		// The float step is added to the int margin and the sum is cast back, truncating toward
		// zero.
		param.topMargin += count;
		headerContent.setLayoutParams(param);// setLayoutParams也可直接改变ui位置,但是不平滑
		headerContent.invalidate(); // invalidate来强制重新绘制该View
		listView.setSelection(0); // linearlayout中包含listview,使listview在下拉时定格在顶部
		// 因为只进行了MarginTop设置,仅仅是在原处平移的,所以要滚回顶部,不然上面有一长段的空白

		if (!refreshing) {
			// Arrow and hint flip when the margin crosses 0, once per crossing thanks to
			// arrowFlipped.
			if (param.topMargin > 0) {
				if (arrowFlipped) {
					hintText.setText(releaseHint);
					arrowImage.startAnimation(rotateUp);
					arrowFlipped = false;
				}
			} else {
				if (!arrowFlipped) {
					hintText.setText(pullHint);
					arrowImage.startAnimation(rotateDown);
					arrowFlipped = true;
				}
			}
		}
	}

	@Override
	public void computeScroll() {

		/* computeScrollOffset()方法会计算到Scroller重新下一次需要滚动的位置 */
		// 如果返回true，表示动画还没有结束
		// 因为前面startScroll，所以只有在startScroll完成 scroller.computeScrollOffset()才会返回false
		// 返回false后停止view滚动
		if (scroller == null) {
			return;
		}
		// Once computeScrollOffset returns false, the margin keeps its last value.
		if (scroller.computeScrollOffset()) {// 如果滚动还未结束,返回true,则刷新当前位置
			// 获取scroller的scrollY位置 向上-向下+
			int nowY = scroller.getCurrY();

			// try to make view scroll
			LayoutParams param = (LayoutParams) headerContent
					.getLayoutParams();
			param.topMargin = nowY;
			headerContent.setLayoutParams(param);// setLayoutParams也可直接改变ui位置,但是不平滑
			headerContent.invalidate();

		}
		super.computeScroll();
	}
}
