/*
 * Checks on every scroll change whether the view has reached the bottom or the top. It is at the
 * bottom when the content's measured height is less than scrollY + height + 5. With content 2000,
 * height 800 and scrollY 1196, 1196 + 800 + 5 = 2001, so that counts as the bottom. Otherwise it
 * is at the top when scrollY is 0.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView，目前用于电影详情页，
 * 检查当前的滚动条是否已在底部或顶部
 * 
 */
public class MovieDetailScrollView extends ScrollView {

	private View contentView;
	private DragCallback scrollListener;

	public MovieDetailScrollView(Context context) {
		super(context);
		if (isInEditMode()) {
			return;
		}
	}

	public MovieDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
	}

	public MovieDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
			return;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The bottom test is checked first, so content shorter than the view counts as the bottom
		// even at scrollY 0.
		if (contentView != null && (contentView.getMeasuredHeight() < (getScrollY() + getHeight() + 5))) {
			if (scrollListener != null) {
				DragCallback listener = scrollListener;
			}
		}else if((getScrollY()==0)){
			if(scrollListener!=null){
				DragCallback listener = scrollListener;
			}
		}
	}

}
