/*
 * Caches one card row's child views so a recycled row skips findViewById; BelsalixCardAdapter
 * stores it as the row's view tag.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CardItemHolder {
	TextView typeText;
	TextView numText;
	ImageView useButton;
	TextView deadlineText;
	ImageView infoButton;
	TextView balanceText;
	LinearLayout cardLayout;
}
