/*
 * Plain holder for one feed row's avatar, text and image views. It keeps a reference to the
 * FeedListAdapter passed to its constructor.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.view.CircleAvatarImageView;

final class AvatarViewHolder {
	final FeedListAdapter owner;
	
	CircleAvatarImageView avatar;
	TextView contentText;
	TextView authorNameText;
	ImageView badgeImage;
	TextView timeText;
	TextView countText;
	ImageView thumbImage;
	
	AvatarViewHolder(FeedListAdapter adapter) {
		owner = adapter;
	}

}
