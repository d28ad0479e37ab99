/*
 * After payment, reloads the just-paid order until it is issued. queryOrderStatus starts
 * LoadPaySuccessOrderTask, and showVoucherInformation either shows the confirm code and QR code or
 * shows "issuing" and calls scheduleRefresh. scheduleRefresh queues LoadOrderTimerTask after 5 s,
 * so polling continues until the order is issued or the screen is finishing. The issue steps,
 * adding the card voucher and collecting the cinema, are guarded by issued so that they run once.
 * onDestroy cancels the timer, and finishPayFlow closes the earlier purchase screens through their
 * static instances.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.OrderExtInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

/**
 * 支付成功: 查询刚支付的订单，显示取票码，支付宝用户添加到卡券，收藏影院，回到首页
 */
public class PaySuccessActivity extends BaseActivity {
	//订单刷新间隔
	private static final long REFRESH_DELAY = 5 * 1000;
	//刚支付的订单ID
	String orderId;
	String userId;
	String sessionKey;
	//交易的唯一标识码
	String uniqueKey;
	Context context;
	//订单状态刷新
	Timer refreshTimer;
	//已出票后的处理只做一次
	private boolean issued;

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null ? "" : text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paysuccess);
		context = this;
		orderId = getCommonPreferences().getString("my_orderId", "");
		userId = getCommonPreferences().getString("userId", null);
		sessionKey = getCommonPreferences().getString("sessionKey", null);
		uniqueKey = getIntent().getStringExtra("uniqueKey");
		// Built once with the current time and the stored cinema id; onResume saves it each time
		// the screen resumes.
		userData = new UserData("支付成功页面", getCommonPreferences().getString("cinemaId", ""), System.currentTimeMillis());

		if (!AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		}
		findViewById(R.id.back_btn).setOnClickListener(new OpenMainClickListener(this));
		findViewById(R.id.paysuccess_home).setOnClickListener(new OpenMainClickListener(this));
		findViewById(R.id.paysuccess_orders).setOnClickListener(new OpenMainWithFlagClickListener(this));
		findViewById(R.id.paysuccess_refresh).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.paysuccess_dial).setOnClickListener(new DialClickListener(this));

		queryOrderStatus();
	}

	/** 查询订单状态 */
	final void queryOrderStatus() {
		findViewById(R.id.paysuccess_pb).setVisibility(View.VISIBLE);
		new LoadPaySuccessOrderTask(this).execute();
	}

	/** 稍后再查询订单 */
	final void scheduleRefresh() {
		// Once the screen is finishing, no further refresh is queued.
		if (isFinishing()) {
			return;
		}
		findViewById(R.id.paysuccess_refresh).setVisibility(View.VISIBLE);
		// One Timer is reused; each call schedules a single run REFRESH_DELAY (5000 ms) later, not
		// a repeating one.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		refreshTimer.schedule(new LoadOrderTimerTask(this), REFRESH_DELAY);
	}

	/** 显示订单信息，已出票时显示取票码 */
	final void showVoucherInformation(OrderList order) {
		List<OrderGoodInfo> goods = order.getGoodsInfo();
		// A null or empty goods list gives a null entry and no extension info, so only the cinema,
		// name and order id are filled.
		OrderGoodInfo good = goods == null || goods.isEmpty() ? null : goods.get(0);
		OrderExtInfo ext = good == null ? null : good.getExtInfo();
		setText(R.id.paysuccess_cinema, order.getBusinessName());
		// Example: order name "Film" with 2 goods shows "Film x2".
		setText(R.id.paysuccess_film, order.getOrderName() + " x" + order.getGoodsCount());
		if (ext != null) {
			setText(R.id.paysuccess_time, ext.getShowTime() + " " + (ext.getHallName() == null ? "" : ext.getHallName()));
			// seatList: "row:col" pairs joined by '|'
			String seats = "";
			if (!StringUtil.isBlank(ext.getSeatList())) {
				for (String seat : ext.getSeatList().split("\\|")) {
					String[] rc = seat.split(":");
					// Same seat format as the order detail page: "5:7|5:8" becomes "5排7号 5排8号".
					seats += rc.length == 2 ? rc[0] + "排" + rc[1] + "号 " : seat + " ";
				}
			}
			setText(R.id.paysuccess_seats, seats.trim());
		} else if (good != null) {
			setText(R.id.paysuccess_time, "有效期至: " + good.getDeadTime());
		}
		setText(R.id.paysuccess_orderId, "订单号: " + order.getOrderId());

		// The order counts as issued only with status "2" and a non-blank confirm code; any other
		// state shows "issuing" and queues another query.
		if ("2".equals(order.getOrderStatus()) && good != null && !StringUtil.isBlank(good.getConfirmCode())) {
			setText(R.id.paysuccess_status, "出票成功");
			setText(R.id.paysuccess_confirmcode, good.getConfirmCode());
			((ImageView) findViewById(R.id.paysuccess_qrcode)).setImageBitmap(
					BitmapUtil.createQrCode(good.getConfirmCode(), screenWidth / 2, screenWidth / 2));
			findViewById(R.id.ll_paysuccess_code).setVisibility(View.VISIBLE);
			findViewById(R.id.paysuccess_refresh).setVisibility(View.GONE);
			// A later query of an issued order, for example from the refresh button, redraws the
			// code but does not repeat the voucher or collect steps.
			if (!issued) {
				issued = true;
				// 支付宝用户添加到支付宝卡券
				if (!StringUtil.isBlank(getCommonPreferences().getString("alipay_user_id", null))) {
					new AddAlipayVoucherTask(this).execute();
				}
				collectCinema(order.getBusinessID());
			}
		} else {
			setText(R.id.paysuccess_status, "支付成功，正在出票");
			scheduleRefresh();
		}
	}

	/** 收藏购票的影院(影院在当前城市的列表中时) */
	private void collectCinema(String cinemaId) {
		List<CinemaInfo> cinemas = getApp().getCinemaList();
		// Collecting needs both the cinema id and the app's cinema list; if either is null,
		// nothing is sent.
		if (cinemaId == null || cinemas == null) {
			return;
		}
		for (CinemaInfo cinema : cinemas) {
			if (cinemaId.equals(cinema.getCinemaID())) {
				// Only the first cinema with a matching id triggers CollectCinemaTask, with flag
				// "1" and the stored city id.
				new CollectCinemaTask(this).execute(cinemaId, "1", getCommonPreferences().getString("cityId", ""));
				return;
			}
		}
	}

	/** 已添加到支付宝卡券 */
	final void onCardVoucherAdded() {
		findViewById(R.id.paysuccess_addpass_note).setVisibility(View.VISIBLE);
	}

	/** 关闭购票流程中的页面 */
	final void finishPayFlow() {
		// Each screen is checked for null because it may no longer exist.
		if (PayActivity.instance != null) {
			PayActivity.instance.finish();
		}
		if (OrderConfirmActivity.instance != null) {
			OrderConfirmActivity.instance.finish();
		}
		if (GoodsActivity.instance != null) {
			GoodsActivity.instance.finish();
		}
		if (SelectSeatActivity.instance != null) {
			SelectSeatActivity.instance.finish();
		}
		if (SelectPiaoActivity.instance != null) {
			SelectPiaoActivity.instance.finish();
		}
	}

	@Override
	public void onBackPressed() {
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		saveUserData(userData);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops any refresh still queued, and clearing the field stops a later
		// scheduleRefresh from using a cancelled Timer.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}
}
