/*
 * A refund-detail screen whose back button closes it and whose customer phone view places a call.
 * initData sets the title and takes the order id from the text of the order id view as laid out.
 * Analytics sessions follow onPause and onResume.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.umeng.analytics.MobclickAgent;

/***
 * 退款详情页
 */
public class RefundDetailActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private TextView backButton;

	/**
	 * title
	 */
	private TextView titleView;
	/**
	 * 联系电话
	 */
	private TextView phoneView;

	/**
	 * 订单号
	 */
	private TextView orderIdView;

	/**
	 * 查询按钮
	 */
	private TextView submitButton;

	/**
	 * 退款状态
	 */
	private TextView refundStatusView;

	/***
	 * 退款金额
	 */
	private TextView refundAmountView;
	/**
	 * 退款时间
	 */
	private TextView refundTimeView;

	/**
	 * The order id view's text at initData time, which is the layout's initial text.
	 */
	private String orderId;

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title);

		orderIdView = (TextView) findViewById(R.id.refund_dialog_orderid);
		submitButton = (TextView) findViewById(R.id.refund_dialog_submit);
		refundAmountView = (TextView) findViewById(R.id.refund_detail_amount);
		refundTimeView = (TextView) findViewById(R.id.refund_detail_time);
		refundStatusView = (TextView) findViewById(R.id.refund_detail_status);
		phoneView = (TextView) findViewById(R.id.refund_detail_customer_phone);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.refund_detail);
		showTabBar = false;
	}

	@Override
	protected void initData() {
		titleView.setText("退款详情");
		orderId = orderIdView.getText().toString();
	}

	@Override
	protected void bindEvents() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.refund_detail_customer_phone:
			String tel = "400-555-0100";
			// ACTION_CALL starts the call directly instead of opening the dialer, which on Android
			// requires the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL,Uri
			.parse("tel:"
				+ tel)));
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent is paused here and resumed in onResume, in step with the lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
