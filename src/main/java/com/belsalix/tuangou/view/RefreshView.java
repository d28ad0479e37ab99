/*
 * A pull-to-refresh wrapper: init inflates a header and places it above the ListView child found
 * in onFinishInflate, hidden by a negative top margin equal to its measured height.
 * dispatchTouchEvent tracks raw Y, and while the list shows its first row, downward drags go to
 * moveHeader, which shifts that margin and swaps the hint text and arrow animation. On up or
 * cancel, hideHeader starts the Scroller, and computeScroll copies its current Y into the margin
 * on each frame until the header is hidden again.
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

/**
 * 刷新
 */
public class RefreshView extends LinearLayout {
	private View headerView;
	private ImageView arrowImage;
	private ListView listView;
	private TextView hintText;
	private Scroller scroller;
	private RelativeLayout headContent;
	private ProgressBar progressBar;
	private Animation flipUpAnimation, flipDownAnimation;
	/**
	 * The default 80 is replaced by the measured height in init and is kept only in edit mode.
	 */
	private int headerHeight = 80;
	/**
	 * Set at the end of every event, so each move's delta is measured from the previous event, not
	 * from the down.
	 */
	private int lastY;// touch事件上次的y坐标

	private String refreshingText = "正在刷新...";
	private String pullDownText = "下拉刷新";
	private String releaseText = "松开即可刷新";
	private final int animDuration = 200;// 动画时间
	private boolean isRefreshing = false;// 是否正在刷新
	/**
	 * Lets each arrow flip start only once per crossing of a zero margin; it starts false, so the
	 * first move at a margin of 0 or less shows the pull text.
	 */
	private boolean isReleaseHint = false;
	private boolean isPulling = false;
	private boolean pullEnabled = true;

	public RefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/* init() */
	private void init(Context context) {
		// In the layout editor nothing is built and scroller stays null, which computeScroll
		// checks for.
		if (!isInEditMode()) {
			scroller = new Scroller(context, new DecelerateInterpolator());
			headerView = View.inflate(context, R.layout.refresh_up_item, null);
			arrowImage = (ImageView) headerView.findViewById(R.id.head_arrow);
			hintText = (TextView) headerView
					.findViewById(R.id.head_hint_textview);
			headContent = (RelativeLayout) headerView
					.findViewById(R.id.head_content);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.head_progressbar);
			// Measuring with 0 (UNSPECIFIED) in both dimensions gives the header's natural height
			// before any layout pass.
			headContent.measure(0, 0);
			headerHeight = headContent.getMeasuredHeight();
			LinearLayout.LayoutParams lp_content = (android.widget.LinearLayout.LayoutParams) headContent
					.getLayoutParams();
			// A header measured at 120 px gets a top margin of -120, which places it just above
			// the visible area.
			lp_content.topMargin = -headerHeight;
			headContent.setLayoutParams(lp_content);

			// init arrow animation
			flipUpAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipUpAnimation.setDuration(animDuration);
			flipUpAnimation.setFillAfter(true);

			flipDownAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipDownAnimation.setDuration(animDuration);
			flipDownAnimation.setFillAfter(true);

			addView(headerView, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			// This is true while a scroll is in progress, and each frame moves the header to the
			// Scroller's Y.
			if (scroller.computeScrollOffset()) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headContent
						.getLayoutParams();
				lp.topMargin = scroller.getCurrY();
				headContent.setLayoutParams(lp);
				headContent.invalidate();
			}
			super.computeScroll();
		}
	}

	// The list among the children is the one the header follows.
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several ListView children, the last one found is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Raw screen Y is used so that moving the header, and with it this view's content, does
		// not skew the deltas.
		int y = (int) ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (pullEnabled) {
				isPulling = false;
				hideHeader();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int delta = y - lastY;
			if (pullEnabled) {// 下拉刷新
				if (listView != null
						&& listView.getFirstVisiblePosition() == 0) {
					if (delta > 0) {// 向下滑
						// Dividing by 1.8 damps the pull, so a 90 px finger move shifts the header
						// 50 px.
						moveHeader(delta / 1.8f);
						isPulling = true;
					}
					if (isPulling) {// 向上滑或者未滑出headerView
						moveHeader(delta / 1.8f);
					}
				}
			}
			break;
		}
		lastY = y;
		return super.dispatchTouchEvent(ev);
	}

	private void moveHeader(float delta) {
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headContent
				.getLayoutParams();
		// The float delta is truncated back to int: -120 + 5.55 gives -114.
		lp.topMargin += delta;
		headContent.setLayoutParams(lp);
		headContent.invalidate();
		// Pins the list to its first row so the list does not scroll while the header moves.
		listView.setSelection(0);

		if (!isRefreshing) {
			if (lp.topMargin > 0) {
				if (isReleaseHint) {
					hintText.setText(releaseText);
					arrowImage.startAnimation(flipUpAnimation);
					isReleaseHint = false;
				}

			} else {
				if (!isReleaseHint) {
					hintText.setText(pullDownText);
					arrowImage.startAnimation(flipDownAnimation);
					isReleaseHint = true;
				}
			}
		}
	}

	private void hideHeader() {
		arrowImage.clearAnimation();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headContent
				.getLayoutParams();
		// The scroll-back is skipped only when refreshing while the header is still partly hidden.
		if (lp.topMargin >= 0 || !isRefreshing) {
			// 若接下来要刷新，不把headerView隐藏。
			int distance = lp.topMargin;
			// Scrolls by -(height + margin), so it always ends at -height: with height 120 and
			// margin 30 it moves 150 px up to -120, over the Scroller's default duration.
			scroller.startScroll(0, lp.topMargin, 0, -(headerHeight + distance));
			arrowImage.clearAnimation();
		}
	}

}
