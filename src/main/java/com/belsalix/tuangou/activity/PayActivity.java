/*
 * Shows the summary of a ticket purchase, lets a logged-in user apply stamps through
 * UseYinHuaActivity, then posts a JSON order form and hands payment to a secure pay plugin.
 * Display strings come from intent extras, while the order fields come from the AllShowdatas entry
 * cached by the application under "ticketTypeId". payAmount starts as the full price and is
 * lowered in onActivityResult by the chosen stamp value; the pay button converts both to cents.
 * OrderFormCallback receives the order info, pay() starts the plugin with PayHandler as the result
 * handler, and showPaySuccessDialog deducts the used stamps from the stored balance.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.parser.OrderFormParser;
import com.belsalix.tuangou.pay.DialogHelper;
import com.belsalix.tuangou.pay.PayPluginHelper;
import com.belsalix.tuangou.pay.SecurePayer;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.util.RandomUtils;
import com.belsalix.tuangou.util.StringUtils;
import com.belsalix.tuangou.vo.AllShowdatas;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.order.TuanCashCard;
import com.belsalix.tuangou.vo.order.TuanOrderDetail;
import com.belsalix.tuangou.vo.order.TuanOrderInfo;
import com.belsalix.tuangou.vo.order.TuanOrderPay;
import com.belsalix.tuangou.vo.order.TuanRecargeCard;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PayActivity extends BaseActivity {

	private TextView titleView;
	private Button payButton;
	private RadioGroup payTypeGroup;
	private RadioButton cashRadio;
	private RadioButton rechargeRadio;
	/**
	 * 影院名称
	 */
	private TextView cinemaNameView;
	/***
	 * 手机号
	 */
	private TextView phoneView;
	/**
	 * 数量
	 */
	private TextView countView;
	/**
	 * 限卖价
	 */
	private TextView unitPriceView;
	/**
	 * 应付总价
	 */
	private TextView priceView;
	/**
	 * 支付总价
	 */
	private TextView totalPriceView;
	/**
	 * 银花抵扣部分
	 */
	private LinearLayout yinhuaLayout;
	static String TAG = "PayActivity";
	private PreferenceHelper preferences;
	private TextView yinhuaUsedView;

	private String ticketTypeId;

	private AllShowdatas showData;

	/**
	 * Amount to pay in yuan; null until initData finds a nonzero price, then the full price minus
	 * any stamps chosen.
	 */
	private Float payAmount;

	/**
	 * Stamp value chosen in UseYinHuaActivity, kept as a decimal string; "0" until one is
	 * returned.
	 */
	private String yinhuaCount = "0";

	private String unitPriceText;

	private String buyCount;

	/**
	 * Parsed from countPriceText after dropping its first character; "￥30.0" gives 30.0.
	 */
	private Float countPrice;

	private String countPriceText;

	private String phone;

	/**
	 * The "正在支付" dialog; dismissProgressDialog closes it and clears the field.
	 */
	private ProgressDialog progressDialog2 = null;

	/**
	 * Passed to SecurePayer so the plugin's results are delivered to this activity through
	 * PayHandler.
	 */
	private Handler handler = new PayHandler(this);

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.pay_title);
		payButton = (Button) findViewById(R.id.pay_button);
		payTypeGroup = (RadioGroup) findViewById(R.id.pay_radio_group);
		cashRadio = (RadioButton) findViewById(R.id.pay_cash_radio);
		rechargeRadio = (RadioButton) findViewById(R.id.pay_recharge_radio);
		yinhuaUsedView = (TextView) findViewById(R.id.pay_yinhua_used_label);
		priceView = (TextView) findViewById(R.id.pay_price);
		yinhuaLayout = (LinearLayout) findViewById(R.id.pay_yinhua_layout);
		totalPriceView = (TextView) findViewById(R.id.pay_totalprice);
		unitPriceView = (TextView) findViewById(R.id.pay_unitprice);
		countView = (TextView) findViewById(R.id.pay_count);
		phoneView = (TextView) findViewById(R.id.pay_phone);
		cinemaNameView = (TextView) findViewById(R.id.pay_cinemaname);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.paying);
	}

	/**
	 * 支付入口
	 * 
	 * @param orderInfo
	 */
	public void pay(final String orderInfo) {
		boolean isInstalledApk = false;

		PayPluginHelper paper = new PayPluginHelper(this);

		// If the plugin is not installed, this method does nothing further.
		isInstalledApk = paper.isPluginInstalled();

		if (isInstalledApk) {
			try {
				// A true result replaces any open progress dialog with the paying one; false
				// leaves dialogs as they are.
				boolean started = new SecurePayer().pay(orderInfo, handler, this);
				if (started) {
					dismissProgressDialog();
					progressDialog2 = DialogHelper.showProgress(PayActivity.this, "正在支付");
				}
			} catch (Exception e) {
				Toast.makeText(PayActivity.this,
						R.string.remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void initData() {
		preferences = new PreferenceHelper(this);

		ticketTypeId = getIntent().getStringExtra("ticketTypeId");
		// The pay button reads all order fields from showData, so this lookup must find an entry
		// for ticketTypeId.
		showData = (AllShowdatas) ((TuanGou) getApplication()).getShowDatas()
				.get(ticketTypeId);
		unitPriceText = getIntent().getStringExtra("mUnitPrice");
		buyCount = getIntent().getStringExtra("mBuyCount");
		countPriceText = getIntent().getStringExtra("mCountPrice");
		cinemaNameView.setText(getIntent().getStringExtra("cinemaName"));
		phone = getIntent().getStringExtra("mPhone");
		// An empty price text leaves countPrice null, and the price views keep their layout text.
		if (!"".equals(countPriceText))
			countPrice = Float.valueOf(countPriceText.substring(1,
					countPriceText.length()));
		// 暂时不减去印花的价格
		if (countPrice != null && countPrice != 0) {
			priceView.setText("￥" + countPrice);
			payAmount = countPrice;
			totalPriceView.setText("￥" + payAmount);
		}
		// All three strings must be non-empty before any of these views is filled.
		if (!"".equals(unitPriceText) && !"".equals(buyCount)
				&& !"".equals(phone)) {
			unitPriceView.setText(unitPriceText);
			countView.setText(buyCount);
			phoneView.setText(StringUtils.formatPhone(phone));
		}

	}

	@Override
	protected void bindEvents() {
		titleView.setOnClickListener(this);
		yinhuaLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		payTypeGroup.setOnCheckedChangeListener(new PayTypeChangeListener(this));
	}

	/**
	 * 取消进度条
	 */
	void dismissProgressDialog() {
		// Any exception from dismiss is printed and ignored; the field is cleared only when
		// dismiss succeeds.
		try {
			if (progressDialog2 != null) {
				progressDialog2.dismiss();
				progressDialog2 = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示支付成功的框
	 */
	public void showPaySuccessDialog() {
		// The stored balance must be a whole-number string; the used count is rounded up to whole
		// 枚, as the order sent it. For example, "10" minus "2.3" stores "7".
		String sendYinhuaCount = String.valueOf(Integer.valueOf(preferences
				.getString("yinhua", "0")) - (int) Math.ceil(Float.valueOf(yinhuaCount)));
		preferences.putString("yinhua",
				sendYinhuaCount);
		// PaySuccessConfirmListener gets this activity for the "确定" choice; "取消" uses a
		// CancelClickListener.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("支付成功,现在转到订单页面吗?")
				.setIcon(R.drawable.information)
				.setPositiveButton("确定", new PaySuccessConfirmListener(this))
				.setNegativeButton("取消",
						new CancelClickListener()).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the UseYinHuaActivity launch; the result code is not checked, so any
		// returned data is used. Login results (request 1) are not handled here.
		if (requestCode == 0) {
			if (null != data) {
				String yinhuaCountStr = data.getExtras().getString(
						"yinhua_usecount");
				// 获得抵扣的印花数量
				if (!"".equals(yinhuaCountStr)) {
					yinhuaCount = yinhuaCountStr;
					priceView.setText("￥" + countPrice + " -" + "￥"
							+ yinhuaCount);
					// The deduction is always taken from the full price, so choosing again
					// replaces the earlier one: 30.0 minus "2.5" gives 27.5.
					payAmount = countPrice - Float.valueOf(yinhuaCount);
					// The total is rounded to one decimal place: 27.46 becomes round(274.6) = 275,
					// shown as "￥27.5元".
					totalPriceView
							.setText("￥"
									+ Float.valueOf((float) (Math
											.round(payAmount * 10) / 10.0)) + "元");
					yinhuaUsedView.setText(yinhuaCountStr + "元");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_title:
			finish();
			break;
		case R.id.pay_yinhua_layout:

			// The user counts as logged in only when sessionKey, userName and userId are all
			// non-empty; the pay button checks the same three values.
			String sessionKey = preferences.getString("sessionKey", "");
			String userName = preferences.getString("userName", "");
			String userId = preferences.getString("userId", "");
			if (!"".equals(sessionKey) && !"".equals(userName)
					&& !"".equals(userId)) {
				// 跳到使用印花的界面
				Intent intent = new Intent(this, UseYinHuaActivity.class);
				// The full, undiscounted price is sent as a Float extra.
				intent.putExtra("payPrice", countPrice);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				// 未登陆状态跳到登陆界面
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "useyinhua");
				startActivityForResult(intent, 1);
				showToast("请先登录");
			}
			break;
		case R.id.pay_button:
			String tuanType = showData.getTuanType();
			String mobile = phone.toString().trim();
			String cinemaId = showData.getCinemaId();
			// The sale price becomes whole cents by truncation: "12.345" times 100 gives 1234.
			String unitPrice = String.valueOf((int) (Float.valueOf(showData
					.getPrice()) * 100));
			// The market price must be a whole-number string, since Integer.valueOf throws on
			// decimals; "50" becomes "5000".
			String price = String.valueOf(Integer.valueOf(showData
					.getMarketPrice()) * 100);
			String count = buyCount.toString();
			String ticketId = showData.getTicketTypeId();
			String validate = showData.getValidateDay();
			String unValidate = showData.getUnvalidateDay();
			String tuanid = showData.getTuanId();
			// Stamps are rounded up to whole units before conversion, "2.3" becomes 3 and then
			// "300", matching the deduction made in showPaySuccessDialog.
			String yinhua = String.valueOf((int) Math.ceil(Float
					.valueOf(yinhuaCount)) * 100);
			// The cash part is truncated to cents: 27.5 becomes 2750.
			String cashValue = String.valueOf((int) (payAmount * 100));
			String goodsName = showData.getCinemaName() + "(" + buyCount + "张)";
			String cardNo = showData.getCinemaName();
			// The cash-card and recharge-card parts are both sent as zero.
			TuanCashCard tuanCashCard = new TuanCashCard("0", "0");
			TuanRecargeCard tuanRecargeCard = new TuanRecargeCard("0", "0");
			TuanOrderDetail tuanOrderDetail = new TuanOrderDetail(unitPrice,
					count, ticketId, price, validate, unValidate, tuanid, "1",
					cardNo);
			TuanOrderPay tuanOrderPay = new TuanOrderPay(yinhua, cashValue,
					tuanCashCard, tuanRecargeCard);
			TuanOrderInfo tuanOrderInfo = new TuanOrderInfo(tuanType, "0", "",
					mobile, cinemaId, "1", goodsName, "30", tuanOrderDetail,
					tuanOrderPay);
			// The "Pay" analytics event records the goods name, count, mobile, stamp cents and
			// cash cents.
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("cinemaName", tuanOrderInfo.getGoodsName());
			values.put("count", tuanOrderInfo.getOrderTuan().getCount());
			values.put("mobile", tuanOrderInfo.getMobile());
			values.put("yinhua", tuanOrderInfo.getOrderPay().getYinhua());
			values.put("cashValue", tuanOrderInfo.getOrderPay().getCashValue());
			MobclickAgent.onEvent(this, "Pay", values);
			// 判断是否登陆
			String sessionKeyText = preferences.getString("sessionKey", "");
			String userNameText = preferences.getString("userName", "");
			String userIdText = preferences.getString("userId", "");
			if (!"".equals(sessionKeyText) && !"".equals(userNameText)
					&& !"".equals(userIdText)) {
				tuanOrderInfo.setSessionKey(sessionKeyText);
				// The username field gets the userId, the same id used in the URL path and the
				// username query parameter.
				tuanOrderInfo.setUsername(userIdText);
				RequestVo requestVo = new RequestVo();
				Date date = new Date();
				// The second-resolution timestamp gets a random suffix from RandomUtils before it
				// is used in the order URL.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String postfix = sdf.format(date);
				postfix = postfix + RandomUtils.randomSuffix();
				// The URL has the form
				// /tuanorderform/{userId}/{postfix}?username={userId}&sessionKey={sessionKey},
				// while the order itself travels as JSON in the body.
				requestVo.requestUrl = new StringBuffer()
						.append("/tuanorderform").append("/" + userIdText)
						.append("/" + postfix).append("?username=")
						.append(userIdText).append("&sessionKey=")
						.append(sessionKeyText).toString();
				requestVo.context = PayActivity.this;
				requestVo.postJsonString = JSON.toJSONString(tuanOrderInfo);
				requestVo.jsonParser = new OrderFormParser();
				// The callback receives the same order info that was serialized into the body.
				request(requestVo, new OrderFormCallback(this, tuanOrderInfo));
			} else {
				// 要登录
				Intent loginIntent = new Intent(PayActivity.this,
						LoginActivity.class);
				loginIntent.putExtra("from", "pay");
				// Without a login the order is not sent; LoginActivity is started with request
				// code 1 and "from" set to "pay".
				startActivityForResult(loginIntent, 1);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the screen; every other key returns false without calling super, so
		// this activity does not consume it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		// The second tab is selected before super.onResume runs.
		selectTab(1);
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
