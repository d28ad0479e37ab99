/*
 * A list footer that inflates xlistview_footer, records its natural height once, and lets callers
 * adjust the inner content view's bottom margin and height. setState shows the release hint for 1,
 * the progress bar with loading text for 2, and the view-more text for any other value.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.R;

/**
 * listview底部view
 */
public class XListViewFooter extends LinearLayout {
	private View contentView;
	private View progressBar;
	private TextView hintText;
	private Context context;
	private int footerHeight;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		// Measured straight after inflation, before the height is read.
		moreView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// This natural height in px is what getFooterHeight returns; it is not measured again
		// later.
		footerHeight = moreView.getMeasuredHeight();
		addView(moreView);
		// Set after addView, these params replace the defaults: full width, wrapped height.
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * 获取margin
	 * 
	 * @return
	 */
	public final int getBottomMargin() {
		// The cast requires the content view's parent in the footer layout to be a LinearLayout.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 设定状态
	 */
	public final void setState(int state) {
		// Both widgets are hidden first, so each state shows only what its branch turns back on.
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("松开载入更多");
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("正在加载...");
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("查看更多");
		}
	}

	/**
	 * 隐藏
	 */
	public final void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A height of 0 collapses the content while the footer itself stays attached; showContent
		// restores WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 设置margin
	 * 
	 * @param height
	 */
	public final void setBottomMargin(int height) {
		// Negative values are ignored and leave the margin unchanged.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * 显示
	 */
	public final void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 获取footer的height
	 * 
	 * @return
	 */
	public final int getFooterHeight() {
		return footerHeight;
	}

}
