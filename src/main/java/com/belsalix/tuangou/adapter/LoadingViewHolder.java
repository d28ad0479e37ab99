/*
 * Holds the views of one pager page's loading state (container, progress spinner, reload icon,
 * message text and list view), shared between MyPagerAdapter and ReloadClickListener.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示布局
 */
public final class LoadingViewHolder {
	public LoadingViewHolder(MyPagerAdapter adapter) {
		this.adapter = adapter;
	}

	final MyPagerAdapter adapter;

	/**
     *	加载容器
	 */
	LinearLayout container;

	/**
	 * 正在加载的等待动画
	 */
	ProgressBar progressBar;

	/**
	 * 重新加载的图标
	 */
	ImageView imageView;

	/**
	 * 加载提示的文本信息
	 */
	TextView textView;

	/**
	 * listview
	 */
	ListView listView;
}
