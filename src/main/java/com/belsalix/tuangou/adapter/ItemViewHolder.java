/*
 * Holds the looked-up child views of one film list row, plus the adapter that made it, so a
 * recycled row is refilled without searching its view tree again.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 影片列表项缓存
 */
final class ItemViewHolder {
	final FilmListAdapter adapter;
	
	ItemViewHolder(FilmListAdapter adapter){
		this.adapter = adapter;
	}
	ProgressBar progressBar;
	TextView titleText;
	TextView subtitleText;
	ImageView presoldBadge;
	ImageView posterImage;
	LinearLayout presoldLayout;
}
