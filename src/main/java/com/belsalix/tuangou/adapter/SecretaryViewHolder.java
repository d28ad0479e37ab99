/*
 * Caches the views of one showing row inflated by SecretaryListAdapter.getView and stored as the
 * row's tag, so recycled rows skip the findViewById lookups. The fields are filled once on
 * inflation and then updated on every bind.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 优惠活动Item布局
 */
final class SecretaryViewHolder {

	SecretaryViewHolder(SecretaryListAdapter secretaryListAdapter) {
		adapter = secretaryListAdapter;
	}

	// 影院信息布局
	android.widget.LinearLayout titleLayout;
	// 优惠列表折叠首部线
	ImageView lineHeadView;
	// 折叠底部view
	ImageView lineBottomView;
	// 优惠数据列表
	android.widget.RelativeLayout foretellLayout;
	// 预计散场时间
	TextView showTimeEndView;
	// 原价
	TextView originalPriceView;
	// 现价
	TextView priceView;
	// 是否最早场次
	ImageView earliestIcon;
	// 是否是最低价
	ImageView lowestIcon;
	// 当前影院在距离上是否最近
	ImageView nearestIcon;
	// 优惠列表分隔线
	ImageView lineView;
	// 当前位置与影院距离的布局
	android.widget.LinearLayout distanceLayout;
	// 当前位置与影院距离的view
	TextView distanceView;
	// 影院名称
	TextView cinemaNameView;
	// 开场时间
	TextView showTimeStartView;

	final SecretaryListAdapter adapter;
}
