/*
 * Caches the views of one coupon-card row, looked up once when CouponCardAdapter inflates the row
 * and recovered from the view's tag on later binds.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CouponCardViewHolder {
	
	final CouponCardAdapter owner;	
	
	// 获取各view
	LinearLayout rootLayout;
	LinearLayout ticketLayout;
	LinearLayout titleInfoLayout;
	ImageView	headImage;
	LinearLayout titleLayout;
	LinearLayout startTimeLayout ;
	LinearLayout filmLayout;
	LinearLayout payLimitLayout;

	TextView amountText;
	TextView infoText;
	TextView dateText;
	ImageView useButton;
	
	/**
	 * This is the panel CouponDetailToggleListener shows and hides, and the one the adapter
	 * records as expandedView.
	 */
	LinearLayout detailLayout;
	TextView cinemasText;
	TextView cinemasDetailText;
	
	TextView rulesText;
	TextView startTimeText;
	
	ImageView bottomImage;
	
	// 适用电影
	TextView filmText;
	TextView filmDetailText;
	// 支付方式
	TextView payLimitText;
	
	CouponCardViewHolder(CouponCardAdapter adapter) {
		owner = adapter;
	}
}
