/*
 * Shows one purchased ticket order, passed in by the launching screen as a serialized "briefData"
 * extra, and from it opens a refund page, a refund-detail page or a dialog with a QR code of the
 * order's exchange info. initData and bindEvents use the views found in initViews, so those
 * lookups must run first. The "flag" extra decides which refund controls stay visible. The poster
 * comes from CacheUtils, which gets a PosterLoadCallback bound to this activity; until a bitmap is
 * returned, the default poster is shown.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.vo.MyorderBriefData;
import com.belsalix.tuangou.vo.TipsDescrip;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * 返回
	 */
	private TextView backButton;
	/***
	 * title
	 */
	private TextView titleView;
	/**
	 * 影院名
	 */
	private TextView cinemaNameView;
	/**
	 * 影票 title
	 */
	private TextView ticketTitleView;
	/**
	 * 购买时间
	 */
	private TextView buyDateView;
	/**
	 * 有效期结束时间
	 * */
	private TextView deadLineView;
	/**
	 * 是否可退款
	 */
	private TextView refundFlagView;
	/**
	 * 过期可退款
	 */
	private TextView pastDueRefundView;
	/**
	 * 易讯付兑换码
	 */
	private TextView yxfRefundButton;
	/**
	 * 易讯付退款说明
	 */
	private TextView yxfView;
	/**
	 * 温馨提示
	 */
	private TextView tipsView;
	/**
	 * 退款按钮
	 */
	private TextView refundButton;
	/**
	 * 套数
	 */
	private TextView countView;
	/**
	 * 未使用套数
	 */
	private TextView noExchangeCountView;
	/**
	 * 订单号
	 */
	private TextView orderIdView;
	/**
	 * Order data from the "briefData" intent extra; when it is null, initData leaves every view as
	 * the layout defines it.
	 */
	private MyorderBriefData briefData;
	ImageView posterView;

	/**
	 * Copied from briefData in initData and used by onClick as both the QR code content and the
	 * dialog text; it stays null when no briefData was passed.
	 */
	private String exchangeInfo;

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title);
		cinemaNameView = (TextView) findViewById(R.id.order_detail_cinemaname);
		ticketTitleView = (TextView) findViewById(R.id.order_detail_title);
		buyDateView = (TextView) findViewById(R.id.order_detail_buydate);
		deadLineView = (TextView) findViewById(R.id.order_detail_deadline);
		refundFlagView = (TextView) findViewById(R.id.order_detail_refundflag);
		pastDueRefundView = (TextView) findViewById(R.id.order_detail_pastdue_refundflag);
		yxfRefundButton = (TextView) findViewById(R.id.order_detail_yixunfu_refund);
		yxfView = (TextView) findViewById(R.id.order_detail_yixunfu_detail);
		tipsView = (TextView) findViewById(R.id.order_detail_tips);
		refundButton = (TextView) findViewById(R.id.order_detail_refund_button);
		countView = (TextView) findViewById(R.id.order_detail_count);
		noExchangeCountView = (TextView) findViewById(R.id.order_detail_no_exchange_count);
		orderIdView = (TextView) findViewById(R.id.order_detail_orderid);
		posterView = (ImageView) findViewById(R.id.order_detail_poster);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.myorder_detail);
		showTabBar = false;
	}

	@Override
	protected void initData() {
		titleView.setText("卖座券");
		// 标记退款是卖座或者易讯付的
		String flag = getIntent().getStringExtra("flag");
		// Only the exact value "YXF" keeps the exchange-code and refund buttons and hides the
		// refund-detail link; any other value, or no extra, does the reverse.
		if (flag != null && "YXF".equals(flag)) {
			yxfView.setVisibility(View.GONE);
		} else {
			yxfRefundButton.setVisibility(View.GONE);
			refundButton.setVisibility(View.GONE);
		}
		briefData = (MyorderBriefData) getIntent().getSerializableExtra(
				"briefData");
		if (briefData != null) {
			exchangeInfo = briefData.getExchangeInfo();
			cinemaNameView.setText(briefData.getCinemaName());
			ticketTitleView.setText(briefData.getTitle());
			buyDateView.setText(briefData.getBuyDate());
			deadLineView.setText(briefData.getDeadLine());
			countView.setText(briefData.getCount() + "套");
			noExchangeCountView.setText(briefData.getNoExchangeCount() + "套");
			orderIdView.setText(briefData.getOrderId());
			List<TipsDescrip> tipsDescripList = briefData.getTipsDescrip();
			// 给温馨提示排序
			if (tipsDescripList != null) {
				// Collections.sort uses TipsDescrip's natural ordering and sorts the list held by
				// briefData in place, so the numbering below follows that order.
				Collections.sort(tipsDescripList);
			}
			if (tipsDescripList != null && tipsDescripList.size() > 0) {
				StringBuffer sb = new StringBuffer();
				// i counts from 1, both as the shown number and to spot the last tip, which gets
				// no trailing line break; three tips a, b, c give "1. a\r\n2. b\r\n3. c".
				int i = 0;
				for (TipsDescrip tipsDescrip : tipsDescripList) {
					i++;
					if (i == tipsDescripList.size()) {
						sb.append(i + ". ").append(tipsDescrip.getDetailInfo());
					} else {
						sb.append(i + ". ")
								.append(tipsDescrip.getDetailInfo())
								.append("\r\n");
					}
				}
				tipsView.setText(sb);
			} else {
				// A missing or empty tip list shows "无".
				tipsView.setText("无");
			}

			// Only the string "0" sets money_icon as the left drawable; any other value, including
			// null, keeps the layout's drawable. The refund flag below follows the same rule.
			if ("0".equals(briefData.getPastDueRefundFlag())) {
				pastDueRefundView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.money_icon, 0, 0, 0);
			}

			if ("0".equals(briefData.getRefundFlag())) {
				refundFlagView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.money_icon, 0, 0, 0);
			}

			// The cache file name is the MD5 of the poster URL, so the same URL always maps to the
			// same file under the image cache path.
			String picUrl = briefData.getTitlePic();
			// 联网取出图片下载
			Bitmap picBitmap = CacheUtils.loadBitmap(
					CacheUtils.getImageCachePath().concat(Md5Util.md5(picUrl)), picUrl, true,
					new PosterLoadCallback(this));

			// A null result means no bitmap is available yet, so the default poster is shown
			// instead.
			if (picBitmap == null) {
				posterView.setImageResource(R.drawable.default_poster);
			} else {
				posterView.setImageBitmap(picBitmap);
			}
		}
	}

	@Override
	protected void bindEvents() {
		yxfRefundButton.setOnClickListener(this);
		yxfView.setOnClickListener(this);
		refundButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.order_detail_yixunfu_detail:
			// 易迅付退款详情页面
			intent = new Intent(this, RefundDetailActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.order_detail_yixunfu_refund:
			// 显示兑换码二维码
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			// 为对话框设置内容
			window.setContentView(R.layout.yxf_dialog);
			ImageButton imageButton = (ImageButton) window
					.findViewById(R.id.yxf_qrcode);
			// The QR bitmap is 400 by 400 pixels and encodes exchangeInfo, the same text shown
			// under it.
			imageButton.setImageBitmap(BitmapUtil.createQrCode(exchangeInfo, 400, 400));
			TextView info = (TextView) window.findViewById(R.id.yxf_dialog_info);
			info.setText(exchangeInfo);
			// 为二维码按钮添加事件
			imageButton.setOnClickListener(new QrCodeClickListener(this, dlg));

			break;
		case R.id.order_detail_refund_button:
			// 退款页面
			intent = new Intent(this, RefundActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume each pair the activity's lifecycle with MobclickAgent so analytics
		// sessions start and end with the screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
