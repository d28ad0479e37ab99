/*
 * Goods screen between seat choice and order confirmation. onCreate sets the static instance,
 * wires the back and next buttons, and starts GoodsRefreshTask behind a loading view. refreshGoods
 * then lists the related goods of the application's CinemaGoodInfo as plain text rows. onResume
 * registers GoodsTimeCallback with the application session. The handler and remainingTime are
 * shared with the timeout helpers, and showSeatTimeoutDialog offers two ways out.
 */
package com.belsalix.tuangou;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.RelateGoodsInfo;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 卖品: the goods that come with the chosen ticket, shown within the seat-lock time; next goes to
 * order confirmation.
 */
public class GoodsActivity extends BaseActivity {
	/**
	 * Static handle to the live screen. onDestroy clears it only while it still points at that
	 * instance, so a newer screen keeps its reference.
	 */
	public static GoodsActivity instance;

	BelsalixApplication app;
	Handler handler = new GoodsTimeoutHandler(this);
	/** 剩余时间 {分, 秒} */
	String[] remainingTime = new String[2];
	TextView titleText;

	/**
	 * 显示所选商品的关联商品
	 */
	final void refreshGoods() {
		hideLoading();
		LinearLayout goodsList = (LinearLayout) findViewById(R.id.ll_goods_list);
		// Old rows are removed first so repeated refreshes do not add duplicates; a missing good
		// or list leaves the section empty.
		goodsList.removeAllViews();
		CinemaGoodInfo good = app.getCinemaGoodInfo();
		if (good == null || good.getRelateGoodsInfo() == null) {
			return;
		}
		for (RelateGoodsInfo relateGoods : good.getRelateGoodsInfo()) {
			TextView goodsText = new TextView(this);
			goodsText.setPadding(0, 8, 0, 8);
			goodsText.setText(relateGoods.getRelateGoodsValue());
			goodsList.addView(goodsText);
		}
	}

	/**
	 * 锁座超时: 重新选座或返回首页
	 */
	final void showSeatTimeoutDialog() {
		// The dialog cannot be cancelled, so the user must pick one of the two buttons.
		DialogUtils.showDialogNotCancelable(this, "订单超时，请返回重新选择座位", "重新选座",
				new GoodsBackDialogListener(this), "返回首页", new GoodsMainDialogListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_goods);
		instance = this;
		app = getApp();
		((TextView) findViewById(R.id.show_text)).setText(getIntent().getStringExtra("name"));
		// The button is hidden when a smart bar exists, but its listener is still set, so the
		// performClick in onBackPressed keeps working.
		if (AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		}
		findViewById(R.id.back_btn).setOnClickListener(new GoodsCloseListener(this));
		findViewById(R.id.goods_next).setOnClickListener(new GoodsOrderClickListener(this));
		showLoading("正在加载商品");
		new GoodsRefreshTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getApp().setSession(new GoodsTimeCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
