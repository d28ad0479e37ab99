/*
 * A pull-down list header whose inflated container starts at height 0 inside a bottom-gravity
 * layout, so as callers raise it through setVisibleHeight the content appears from the bottom
 * edge. setState moves among 0 (pull hint), 1 (release hint, arrow flipped up) and 2 (loading,
 * progress bar in place of the arrow), choosing the arrow animation from the previous state.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.R;

/**
 * listview头view
 */

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at 0; setState compares against it to pick transitions and ignores repeats.
	 */
	private int state;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		state = 0;
		init(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = 0;
		init(context);
	}

	/* view */
	private void init(Context context) {
		LayoutParams lParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		// The container starts at height 0, so the header takes no space until setVisibleHeight
		// raises it.
		addView(container, lParams);
		setGravity(Gravity.BOTTOM);

		// Looking these up on this view works because the container has just been added.
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateUpAnimation.setDuration(rotateDuration);
		// fillAfter keeps the arrow pointing up once the rotation ends.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 获取height
	 * 
	 * @return
	 */
	public final int getVisibleHeight() {
		LayoutParams layoutParams = (LayoutParams) container
				.getLayoutParams();
		return layoutParams.height;
	}

	/**
	 * 设定状态
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		// Returning on a repeated state keeps the arrow animation from restarting on every move.
		if (state == this.state)
			return;

		// State 2 swaps the arrow for the progress bar; every other value shows the arrow.
		if (state == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:// 初始化状态
			// Coming from 1, the arrow rotates back down; coming from 2, the animation is cleared
			// so the arrow rests in its normal position.
			if (this.state == 1)
				this.arrowImage.startAnimation(this.rotateDownAnimation);
			if (this.state == 2)
				this.arrowImage.clearAnimation();
			hintText.setText("下拉刷新");
			break;
		case 1:// 已下拉 可以刷新
			if (this.state != 1) {
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.rotateUpAnimation);
				hintText.setText("松开刷新数据");
			}
			break;
		case 2:// 正在刷新
			hintText.setText("正在加载...");
			break;
		default:
			break;
		}
		// Stored last so that the next call compares against this state.
		this.state = state;
	}

	/**
	 * 设置高度
	 * 
	 * @param height
	 */
	public final void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so -15 gives 0; there is no upper bound.
		if (height < 0)
			height = 0;
		LayoutParams layoutParams = (LayoutParams) container
				.getLayoutParams();
		layoutParams.height = height;
		container.setLayoutParams(layoutParams);
	}

}
