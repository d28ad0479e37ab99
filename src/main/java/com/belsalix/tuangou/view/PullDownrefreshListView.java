/*
 * Turns a ListView into a pull-to-refresh list. A header row is inflated from a layout and hidden
 * with a negative top margin equal to its measured height, and dragging down at the top of the
 * list lowers that margin. dispatchTouchEvent records the press point and maps each drag to a
 * margin through moveHeader. On release, the header either settles fully shown and the listener is
 * notified once, or it slides back out of sight. Both slides run on the shared Scroller, whose
 * current value computeScroll copies into the margin on each frame, and the caller ends a refresh
 * with refreshComplete.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.belsalix.tuangou.R;

//添加头部Header
public class PullDownrefreshListView extends ListView {

	private Context context;

	private View headerView;
	private ImageView arrowImage;
	private TextView hintText;
	private RelativeLayout headerContent;
	private ProgressBar progressBar;

	private Scroller scroller;// 滚动效果
	private Animation rotateUp; // 向上转180度的动画
	private Animation rotateDown;// 向下转180度的动画

	/**
	 * Raw screen Y of the last ACTION_DOWN; moves measure their offset from it, not from the
	 * previous move.
	 */
	private int lastY;// 按下时的Y值
	/**
	 * Replaced in init by the measured height of the header content; the header is hidden at
	 * topMargin == -headerHeight and fully shown at 0.
	 */
	private int headerHeight = 80;// headerview的初始高度

	private String refreshingHint = "正在刷新...";
	private String pullHint = "下拉刷新";
	private String releaseHint = "松开即可刷新";

	private final int headerMaxHeight = 200;
	private boolean refreshing = false; // 正在刷新
	/**
	 * True while the arrow is in its resting pose; it becomes false once rotateUp has run, so each
	 * rotation plays only once per threshold crossing.
	 */
	private boolean arrowFlipped = true; // 控制箭头的状态
	/**
	 * Set by the first downward move at the top of the list and cleared on release; while it is
	 * set, upward moves keep driving the header so it can be pushed back.
	 */
	private boolean pulling = false; // 下拉条件

	private boolean pullEnabled = true;

	// 刷新监听
	private OnSelectListener refreshListener;

	// 初始化 headerView等组件

	private void init(Context context) {
		// In the layout editor nothing is inflated, so the header fields stay null.
		if (!isInEditMode()) {
			
			headerView = View.inflate(context, R.layout.refresh_up_item, null);
			this.context = context;
			scroller = new Scroller(context, new DecelerateInterpolator());
			arrowImage = (ImageView) headerView.findViewById(R.id.head_arrow);
			hintText = (TextView) headerView
					.findViewById(R.id.head_hint_textview);
			headerContent = (RelativeLayout) headerView
					.findViewById(R.id.head_content);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.head_progressbar);

			// 确定好headerview高度
			headerContent.measure(0, 0);
			// Measuring with unspecified specs (0, 0) gives the content's natural height before it
			// has ever been laid out.
			headerHeight = headerContent.getMeasuredHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerContent
					.getLayoutParams();
			layoutParams.topMargin = -headerHeight;// 用负的topMargin隐藏header
			headerContent.setLayoutParams(layoutParams);

			// 初始化箭头180度旋转的动画,逆时针,顺时针
			rotateUp = new RotateAnimation(0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateUp.setDuration(200);
			// setFillAfter keeps the arrow at its end angle after the 200 ms turn instead of
			// snapping back.
			rotateUp.setFillAfter(true);
			rotateDown = new RotateAnimation(-180f, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateDown.setDuration(200);
			rotateDown.setFillAfter(true);

			// header的负topMargin使其隐藏,添加headerview
			addHeaderView(headerView);
		}
	}

	public PullDownrefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullDownrefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullDownrefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 监听Touch事件,刷新状态的更新
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int nowY = (int) ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastY = nowY;
			break;
		}
		case MotionEvent.ACTION_UP: {//放开刷新
			// The arrow is reset on every release; the release itself only decides between
			// starting a refresh and hiding the header.
			if (pullEnabled) {
				pulling = false;
				// 重置箭头
				arrowImage.clearAnimation();
				arrowFlipped = true;

				int topMargin = ((LinearLayout.LayoutParams) headerContent.getLayoutParams()).topMargin;
				// topMargin >= 0 means the header was dragged fully into view. Example with
				// headerHeight 60: a 180 px drag gives 180/3 - 60 = 0, which counts as pulled far
				// enough.
				if (topMargin >= 0) { // 开始刷新
										// 用户松开手指了，并且header已完全拉出
					arrowImage.setVisibility(View.GONE); // 隐藏箭头
					arrowImage.invalidate();
					hintText.setText(refreshingHint);
					headerContent.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE); // 显示进度条

					// 使刷新的部分停留在顶部
					int startY = ((LinearLayout.LayoutParams) headerContent
							.getLayoutParams()).topMargin;
					int endY = 0;
					int distance = endY - startY;
					// The Scroller only computes values; computeScroll applies them to the margin,
					// easing it from its current value to 0.
					scroller.startScroll(0, startY, 0, distance);

					// 控制下拉刷新的状态
					if (!refreshing && refreshListener != null) {
						// The refreshing flag makes the listener fire once per refresh, even if
						// the header is pulled out again before refreshComplete.
						refreshing = true;
						refreshListener.onSelected(); // 通知刷新
					}
				} else if (!refreshing) {
					// 如果未触发刷新操作，复原header
					int startY = ((LinearLayout.LayoutParams) headerContent
							.getLayoutParams()).topMargin;
					// Target is -headerHeight, the hidden position; for example, a margin of -25
					// with height 60 scrolls by -35. While a refresh runs this branch is skipped,
					// so a short drag leaves the header where it is.
					int distance = -headerHeight - startY;
					scroller.startScroll(0, startY, 0, distance);// 从当前位置滑回隐藏处,
																// 由computeScroll更新ui
					arrowImage.clearAnimation();
					arrowFlipped = true;
				}
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The offset is taken from the press point, not the previous event, so the header
			// follows the total drag.
			int offY = nowY - lastY;
			if (pullEnabled) {
				// 下拉刷新(通过scroller平移marginTop)
				if (this.getFirstVisiblePosition() == 0) { // 是否滑到listview顶部
					if (offY > 0) {// 下拉
						// Only a third of the finger's travel moves the header. moveHeader sets an
						// absolute margin, so the second call below with the same offset yields
						// the same margin.
						moveHeader(offY / 3.0f);
						pulling = true;
					}
					// After a pull has started, this also handles offY <= 0, which takes the
					// margin below -headerHeight while the finger is above the press point.
					if (pulling) {// 上滑
						moveHeader(offY / 3.0f);
					}

				}
			}
		}
		}
		// The event always reaches the list as well, so scrolling and item touches keep working
		// during a pull.
		return super.dispatchTouchEvent(ev); // 交由自己的onTouchEvent方法决定是否响应touch事件
	}

	/**
	 * Either branch yields count - headerHeight: an offset of 0 keeps the header hidden and an
	 * offset of headerHeight shows it fully.
	 */
	private void moveHeader(float count) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headerContent.getLayoutParams();

		if (param.topMargin >= 0) { // 向下滑
			param.topMargin = (int) (count - headerHeight);
		} else {// 向上滑(回复原位)
			param.topMargin = (int) (-headerHeight + count);
		}
		headerContent.setLayoutParams(param);
		headerContent.invalidate(); // invalidate来强制重新绘制该View
		setSelection(0);
		// 因为只进行了MarginTop设置,仅仅是在原处平移的,所以要滚回顶部,不然上面有一长段的空白

		if (!refreshing) {
			// Hint and arrow flip only while not refreshing; a margin strictly above 0 is the
			// threshold shown to the user, while a release also accepts exactly 0.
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
		// computeScrollOffset returns false once the scroll has finished, after which the margin
		// keeps its last value.
		if (scroller.computeScrollOffset()) {// 如果滚动还未结束,返回true,则刷新当前位置
			// 获取scroller的scrollY位置 向上-向下+
			int nowY = scroller.getCurrY();
			// try to make view scroll
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headerContent
					.getLayoutParams();
			param.topMargin = nowY;
			headerContent.setLayoutParams(param);
			headerContent.invalidate();
		}
		super.computeScroll();
	}

	/**
	 * The owner calls this when its refresh work ends; until then the refreshing flag blocks new
	 * notifications and keeps the header in place on short drags.
	 */
	public final void refreshComplete() {
		int startY = ((LinearLayout.LayoutParams) headerContent.getLayoutParams()).topMargin;
		int distance = -headerHeight - startY;// 向上滑动的距离
		scroller.startScroll(0, startY, 0, distance);
		refreshing = false;
		headerView.invalidate();
		
		arrowImage.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		arrowFlipped = true;

	}

	public final void setRefreshListener(OnSelectListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * When pulling is disabled, presses are still recorded, but moves and releases leave the
	 * header untouched.
	 */
	public final void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}
}
