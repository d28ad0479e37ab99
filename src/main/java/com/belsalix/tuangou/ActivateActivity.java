/*
 * Runs the screen where a member card is either activated, by paying a discount amount, or
 * recharged, by buying shares priced at minPrice, and then paid through one of several channels.
 * onCreate binds the views, reads the card and caller from the intent, and attaches listener
 * objects that each receive this activity. onResume rebuilds the pre-payment layer from cardInfo
 * every time the screen shows, picks activate or recharge mode, and sets needPayValue through
 * updateRechargeValue. submitActivateOrder turns that state into a request run by ActivateTask,
 * and handlePayResult branches on payType into a web page polled every second by a timer, a
 * payment thread, the UnionPay launcher or a WeChat SDK call. showActivateSuccess swaps in the
 * result layer, and cancelTimer stops polling.
 */
package com.belsalix.tuangou;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.PayReturnExtInfo;
import com.belsalix.tuangou.server.object.WXPay;
import com.belsalix.tuangou.server.object.requestob.PostActivateBelsalixKa;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.DensityUtil;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.belsalix.tuangou.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;
import com.uppay.UpPayLauncher;

import java.util.Timer;

/**
 * The static submitActivateOrder reads the package-private fields cardInfo, cardCode,
 * bindMobileEdit, isActivate, needPayValue and payType directly from the activity it is given, so
 * these must be set before it runs.
 */
public class ActivateActivity extends BaseActivity {

	/**
	 * All three come from intent extras in onCreate; fromActivity, read from the "from" extra,
	 * decides the success button text and how backToCardInfo leaves.
	 */
	String cardCode, cardPass, fromActivity;

	//选择的支付方式
	String payType;
	
	/**
	 * Deserialized from the "maizuokaInfo" extra; when it is null, onCreate only shows a dialog,
	 * attaches no listeners, and onResume returns early.
	 */
	BelsalixCardInfo cardInfo;

	/*充值层元素*/
	private TextView rechargeAmountText;
	private TextView rechargeNoteText;
	private TextView activateValueText;

	/*充值层获得数据*/
	private int cardCount;// 卡种所需充值次数
	/**
	 * Parsed in onResume and used only as the source for firstRechargeBalance.
	 */
	private int cardBalance;// 卡里面还剩多少余额
	/**
	 * Stays 0 unless recharge mode finds isFormat "2" and addPriceCount "0"; it is subtracted from
	 * the recharge total.
	 */
	private int firstRechargeBalance;// 首次充值时卡里面的余额
	/**
	 * Starts at 1; onResume only ever raises it, to at least 1 + firstRechargeBalance / minPrice.
	 */
	int rechargeCount = 1;
	/**
	 * Uses the same unit that PriceUtil.centsToYuan formats; it is sent as the order fee and shown
	 * on both layers.
	 */
	int needPayValue; //还需充值的金额
	private int minPrice; // 每份充值金额
	/**
	 * In activate mode the amount to pay is exactly this value.
	 */
	private int discountMoney;// 活动金面额

	//是否激活操作
	boolean isActivate;

	//激活成功后页面元素
	Button successBackButton;
	private TextView rechargeSuccessNote;
	private TextView cardLevelBefore, cardLevelAfter;
	private TextView cardDeadLineBefore, cardDeadLineAfter;
	private TextView cardNoBefore, cardNoAfter;
	private TextView cardPayValueAfter;
	private TextView showText;

	/*支付方式列表*/
	private LinearLayout zhifubaoLayout;
	private LinearLayout wxPayLayout;
	private LinearLayout tenPayLayout;
	private LinearLayout uppayLayout;
	private RelativeLayout baiduPayLayout;

	/*支付是输入绑定手机号*/
	EditText bindMobileEdit;
	private LinearLayout bindMobileClearLayout;

	/*订单,支付结果信息*/
	OrderNewResult orderResult;
	/**
	 * The web-payment layer; the payType "9" and "35" branches show it, while onResume and
	 * onTenPaySuccess hide it.
	 */
	LinearLayout payWayLayout;
	WebView webView;
	ProgressBar progressBar;

	/**
	 * Created by loadPayUrl and cleared by cancelTimer; a null value means no polling is running.
	 */
	private Timer timer;

	public Context appContext;
	/**
	 * The "Common" file holds the saved "phone" and the "isAlipayUser" flag.
	 */
	SharedPreferences preferences;

	/*充值或者激活*/
	private ImageView minusButton, addButton;
	/**
	 * dismissProgressDialog sets this to null, so calling it again does nothing.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 格式化截止日期
	 * @param deadLineStr
	 * @return
	 */
	private static String formatDeadLine(String deadLineStr) {
		// Needs exactly three "-"-separated parts, which are joined with empty separators, so
		// "1-2-3" becomes "123"; "123" or "1-2" gives the empty string, and a null deadline throws
		// at split.
		StringBuffer deadLine = new StringBuffer();
		String[] strings = deadLineStr.split("-");
		if (strings.length == 3) {
			deadLine.append(strings[0]).append("").append(strings[1]).append("").append(strings[2]).append("");
		} else {
			deadLine.append("");
		}
		return deadLine.toString();
	}

	/**
	 * 生成激活/充值订单请求，并提交服务
	 */
	static void submitActivateOrder(ActivateActivity activity) {
		// Only a card that is not expired produces a request; an expired card shows a toast and
		// returns without a task or loading indicator.
		PostActivateBelsalixKa request;

		//卡已过期则不提交
		if (DateUtils.isDateExpired(activity.cardInfo.getDeadLine())) {
			Toast.makeText(activity.getApplicationContext(), "此会员卡已过期", 0).show();
			request = null;
		} else {

			/*将手机号码存入本地*/
			activity.preferences.edit().putString("phone", activity.bindMobileEdit.getText().toString()).commit();

			// The typed phone is saved before the request is built, so onResume can refill it next
			// time even if the order later fails.
			request = new PostActivateBelsalixKa();
			request.setBelsalixCardID(activity.cardInfo.getCardNum());
			request.setBelsalixCardCode(activity.cardCode);
			request.setBookType("31");
			request.setAgentID(AppUtils.getUmengChannel(activity));

			//剩余次数
			int leftCount = Integer.parseInt(activity.cardInfo.getCardCount()) - Integer.parseInt(activity.cardInfo.getCardUsedCount());
			// Example: cardCount "5" and cardUsedCount "2" send count "3" with processType "2"
			// when activating; recharge sends an empty count and processType "1". Counts that are
			// not numeric throw NumberFormatException here.
			if (activity.isActivate) {
				request.setCount(String.valueOf(leftCount));
				request.setProcessType("2");
			} else {
				request.setCount("");
				request.setProcessType("1");
			}
			request.setMobile(activity.bindMobileEdit.getText().toString());
			// The fee is whatever the last updateRechargeValue produced, so the amount shown on
			// screen is the amount requested.
			request.setFee(String.valueOf(activity.needPayValue));
			request.setPayType(activity.payType);
			request.setClientID("31");
			request.setChannelID("31");
		}

		// request is null only on the expired path.
		if (request != null) {
			activity.showLoading("");
			new ActivateTask(activity).execute(request);
		}
	}

	/**
	 * 在加载加载订单完成之后,以url的形式展示支付方式.
	 */
	private void loadPayUrl() {

		/*设置参数*/
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);// 放大缩小控制
		webSettings.setBuiltInZoomControls(false);
		// Settings are applied before loadUrl, so the first page already runs with JavaScript on
		// and zoom off.
		webSettings.setJavaScriptEnabled(true);// 使用js

		webSettings.setDefaultTextEncodingName("utf-8");

		//url
		String url = orderResult.getPayUrl();
		LogUtil.print("url:" + url);

		webView.requestFocus();
		webView.loadUrl(url);

		//设置监听
		webView.setWebViewClient(new ActivateWebViewClient(this));
		webView.setWebChromeClient(new ActivateWebChromeClient(this));
		webView.setOnKeyListener(new WebBackKeyListener(this));

		//启动定时器，每秒执行一次
		timer = new Timer();
		// Delay 0 makes the first status check run at once, then every 1000 ms until cancelTimer
		// is called.
		timer.schedule(new PayStatusTimerTask(this), 0, 1000);
	}

	/**
	 * 处理服务器反馈订单支付信息
	 * 
	 * @param res
	 * @param payType
	 */
	public final void handlePayResult(OrderNewResult res, String payType) {
		
		// payExtInfo may be null; in that case the verify key stays null and the key-based
		// branches take their fallback path.
		PayReturnExtInfo payReturnInfo = res.getPayExtInfo(); //支付扩展信息
		//支付校验码
		String AlipayVerifyKey = null;
		if (payReturnInfo != null) {
			AlipayVerifyKey = payReturnInfo.getAlipayVerifyKey();
		}
		// Logs only whether a key is present, never its value.
		LogUtil.print("AlipayVerifyKey:" + (AlipayVerifyKey != null ? "***" : null));
		
		//财付通
		if ("9".equals(payType)) {
			
			//显示财付通支付页面
			if (!"".equals(res.getPayUrl())) {
				// Used by the "9" and "35" branches; only a non-empty payUrl loads the page, while
				// an empty one shows a toast.
				loadPayUrl();
				payWayLayout.setVisibility(View.VISIBLE);
			} else 
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		} 
		
		//手机支付宝
		else if ("7".equals(payType)) {
			
			if (payReturnInfo != null) {
				// The payment runs on its own thread with the verify key, off the UI thread.
				AliPayThread zfb = new AliPayThread(this, AlipayVerifyKey);
				zfb.start();
			}
			
		} 
		
		//银联支付
		else if ("28".equals(payType)) { 
			
			if (payReturnInfo != null && payReturnInfo.getAlipayVerifyKey() != null && !"".equals(payReturnInfo.getAlipayVerifyKey())) {
				// Return values 2 and -1 lead to the install prompt; any other value is only
				// logged. A missing or empty key shows the confirm dialog.
				int ret = UpPayLauncher.startPay(this, payReturnInfo.getAlipayVerifyKey(), uupayParam);
				LogUtil.info("app_ActivateActivity", "UUPAY_RET:" + ret);
				if (ret == 2 || ret == -1)
					promptInstallUnionPay();
			} else
				showDialog(null);
			
		} 
		
		//微信支付方式
		else if ("38".equals(payType)) {
			
			LogUtil.info("app_ActivateActivity", "go to wx pay");
			
			if (AlipayVerifyKey == null || "".equals(AlipayVerifyKey)) {
				LogUtil.info("app_ActivateActivity", "server backInfo is null");
				showDialog(null);
			} else {
				LogUtil.info("app_ActivateActivity", "wx pay info received");
				// The instance is not kept; the calls that follow go through WXApiHelper's static
				// methods.
				new WXApiHelper(this);
				if (!WXApiHelper.checkPaySupported())
					Toast.makeText(this, WXApiHelper.lastErrorRes, Toast.LENGTH_LONG).show();
				else {
					WXPay wxPay = WXApiHelper.parsePayInfo(AlipayVerifyKey);
					// The activity's handler is published through a static field before sendPay,
					// so WXPayEntryActivity can post results back here.
					WXPayEntryActivity.handler = handler;
					WXApiHelper.sendPay(wxPay);
				}
			}
			
		} 
		
		//baifubao
		else if ("35".equals(payType)) {
			
			//显示百度支付页面
			if (!"".equals(res.getPayUrl())) {
				loadPayUrl();
				payWayLayout.setVisibility(View.VISIBLE);
			} else 
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		}
	}

	public final void showDialog(String status) {
		String message = "";
		// A null or empty status gives an empty message.
		if (status != null && !"".equals(status)) {
			message = status;
		}
		DialogUtils.showConfirmDialog(this, message, "", new ActivateDialogClickListener(this));
	}

	//手机格式验证
	public final boolean isPhoneValid() {
		boolean result = false;
		// Empty text fails before DateUtils.isPhoneNumber is reached; every failure shows a toast
		// and returns false.
		if (!TextUtils.isEmpty(bindMobileEdit.getText()) && DateUtils.isPhoneNumber(bindMobileEdit.getText().toString())) {
			result = true;
		} else {
			Toast.makeText(getApplicationContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	public final void promptInstallUnionPay() {
		// The isFinishing check keeps a dialog from being attached to an activity that is already
		// closing.
		if (!isFinishing()) {
			DialogUtils.showConfirmDialog(this, "完成购买需要安装银联支付控件，是否安装？", "", new ActivateDialogListener(this));
		}
	}

	public final void showAlertDialog() {
		if (!isFinishing()) {
			DialogUtils.showConfirmDialog(this, "", "", new RetryListener(this));
		}
	}

	//激活或充值成功后显示结果
	public final void showActivateSuccess() {

		//显示一个提示信息
		Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();

		//隐藏充值激活前的层，显示激活后的页面
		findViewById(R.id.ll_activatecard_before).setVisibility(View.GONE);
		// The pre-payment layer is hidden and the result layer shown; onResume hides the result
		// layer again on the next resume.
		findViewById(R.id.ll_activatecard_after).setVisibility(View.VISIBLE);

		//显示页面提示信息
		if (isActivate) {
			showText.setText("");
			rechargeSuccessNote.setText("恭喜您,激活成功");
		} else {
			showText.setText("");
			rechargeSuccessNote.setText("恭喜您,充值成功");
		}

		//显示卡号
		if (cardInfo.getShowCardNum() != null && !"".equals(cardInfo.getShowCardNum())) {
			// Falls back to the raw card number when no display number is set.
			cardNoAfter.setText(cardInfo.getShowCardNum());
		} else {
			cardNoAfter.setText(cardInfo.getCardNum());
		}

		//显示卡等级
		if ("3".equals(cardInfo.getCardType())) {
			// Card type "3" gets a blank level; any other type shows the card name.
			cardLevelAfter.setText("");
		} else {
			cardLevelAfter.setText(cardInfo.getCardName());
		}

		//显示卡截止日期
		cardDeadLineAfter.setText(formatDeadLine(cardInfo.getDeadLine()));

		//显示卡充值金额，
		cardPayValueAfter.setText(Html.fromHtml("<font color=\"#F38C43\">" + PriceUtil.centsToYuan(needPayValue) + "</font>" + "元"));

		//按钮展示
		if (fromActivity != null && "".equals(fromActivity)) {
			// Any fromActivity other than empty or "belsalix_CardInfoActivity", including null,
			// keeps the button text from the layout.
			successBackButton.setText("");

		} else if (fromActivity != null && "belsalix_CardInfoActivity".equals(fromActivity)) {
			successBackButton.setText("查看会员卡信息");

		}
	}

	//返回卡信息页面
	public final void backToCardInfo() {
		Intent intent = new Intent(this, CardInfoActivity.class);
		Bundle bundle = new Bundle();
		// The extras use the same keys that onCreate reads, so the card, code and password travel
		// on unchanged.
		intent.putExtra("maizuokaInfo", cardInfo);
		intent.putExtra("cardPass", cardPass);
		intent.putExtra("cardCode", cardCode);
		if (fromActivity != null && "".equals(fromActivity)) {
			// An empty fromActivity returns result code 1 to the caller,
			// "belsalix_CardInfoActivity" starts a new card info screen, and any other value just
			// finishes.
			setResult(1, intent);

		} else if (fromActivity != null && "belsalix_CardInfoActivity".equals(fromActivity)) {
			startActivity(intent);
		}
		finish();
	}

	final void dismissProgressDialog() {
		// Exceptions from dismiss, such as a window that is already gone, are caught and printed,
		// so cleanup never crashes the caller.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//根据充值次数，更新充值金额和提示信息
	public final void updateRechargeValue() {

		/*根据是否充值操作，分别计算待支付金额*/
		if (!isActivate) {
			// Recharge example: minPrice 5000, rechargeCount 2 and firstRechargeBalance 3000 give
			// 5000 * 2 - 3000 = 7000. Activation ignores count and balance.
			needPayValue = minPrice * rechargeCount - firstRechargeBalance;
		} else {
			needPayValue = discountMoney;
		}

		//显示金额
		System.out.println("firstRechargeCardBalance:" + firstRechargeBalance);
		System.out.println("needPayValue:" + needPayValue);
		rechargeAmountText.setText(PriceUtil.centsToYuan(needPayValue));

		//显示提示信息
		if (needPayValue <= minPrice) {
			rechargeNoteText.setText("" + PriceUtil.centsToYuan(needPayValue) + "");
		} else {
			rechargeNoteText.setText("提示: 充值金额为" + PriceUtil.centsToYuan(minPrice) + "");
		}

		//提示信息
		activateValueText.setText(Html.fromHtml("<font color=\"#F38C43\">" + PriceUtil.centsToYuan(needPayValue) + "</font>" + "元"));

		//日志输出
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==minPrice_:" + minPrice);
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==rechargeCount:" + rechargeCount);
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==cardCount_:" + cardCount);
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==firstRechargeCardBalance:" + firstRechargeBalance);
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==youhuiMoney_:" + discountMoney);
		LogUtil.info("app_ActivateActivity", "==updateRechargeValue==needPayValue:" + needPayValue);
	}

	public final void onTenPaySuccess() {

		//日志信息
		LogUtil.info("app_ActivateActivity", "===tenPaySuccess===");

		// The web layer is hidden before the success layer appears, so the two never show
		// together.
		payWayLayout.setVisibility(View.GONE);
		showActivateSuccess();

		// Unwinds the WebView history to its first page, so a later payment starts from a fresh
		// stack.
		while (webView.canGoBack()) {
			webView.goBack();
		}

		//提示信息
		Toast.makeText(getApplicationContext(), "财付通支付成功", Toast.LENGTH_SHORT).show();

		//取消定时器
		cancelTimer();
	}

	//支付未完成时,重新查询卡的最新信息
	final void checkCard() {
		// The loading indicator is shown before ActivateTask2 starts reloading the card.
		showLoading("卖座卡信息加载中");
		new ActivateTask2(this).execute();
	}

	public final void cancelTimer() {
		// The null check and reset make repeated calls harmless; onTenPaySuccess and onDestroy
		// both rely on this.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When data is null, nothing is posted and super.onActivityResult is not called.
		String result = "";

		//1.处理任务返回结果
		if (data != null) {
			result = data.getExtras().getString("pay_result");
			LogUtil.info("app_ActivateActivity", "pay_result:" + result);

			//2.通过Handler获取交易结果的通知
			if (result != null && !"".equals(result)) {
				LogUtil.info("app_ActivateActivity", "pay_result:" + result);

				// "success" posts what 7 and "fail" posts what 6, case-insensitively; any other
				// non-empty result still posts a message with what 0.
				Message msg = new Message();
				if (result.equalsIgnoreCase("success")) {
					msg.what = 7;
				} else if (result.equalsIgnoreCase("fail")) {
					msg.what = 6;
				}
				handler.sendMessage(msg);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Hardware back goes through the back button's click listener, so both share one exit
		// path; when cardInfo was null no listener was attached and the call does nothing.
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activatecard);
		
		appContext = getApplicationContext();
		// preferences must be ready before the isAlipayUser check below and before onResume reads
		// the saved phone.
		preferences = getSharedPreferences("Common", MODE_PRIVATE);
		
		//获取页面元素
		cardLevelBefore = (TextView)findViewById(R.id.card_level_before);
		cardLevelAfter = (TextView)findViewById(R.id.card_level_after);
		cardDeadLineBefore = (TextView)findViewById(R.id.card_deadLine_before);
		cardDeadLineAfter = (TextView)findViewById(R.id.card_deadLine_after);
		cardNoBefore = (TextView)findViewById(R.id.card_no_before);
		cardNoAfter = (TextView)findViewById(R.id.card_no_after);
		cardPayValueAfter = (TextView)findViewById(R.id.card_payvalue_after);
		successBackButton = (Button)findViewById(R.id.activate_success_back);
		rechargeSuccessNote = (TextView)findViewById(R.id.activate_recharge_success_note);

		activateValueText = (TextView)findViewById(R.id.activate_value);
		minusButton = (ImageView)findViewById(R.id.include_recharge_minus);
		addButton = (ImageView)findViewById(R.id.include_recharge_add);
		rechargeAmountText = (TextView)findViewById(R.id.include_recharge_count);
		rechargeNoteText = (TextView)findViewById(R.id.include_recharge_note);

		//手机绑定
		bindMobileClearLayout = (LinearLayout)findViewById(R.id.mycard_bindmobile_clear);
		bindMobileEdit = (EditText)findViewById(R.id.mycard_bindmobile);

		//支付方式列表
		zhifubaoLayout = (LinearLayout)findViewById(R.id.payway_zhifubao);
		wxPayLayout = (LinearLayout)findViewById(R.id.payway_wx);
		tenPayLayout = (LinearLayout)findViewById(R.id.payway_caifutong);
		uppayLayout = (LinearLayout)findViewById(R.id.payway_uppay);
		baiduPayLayout = (RelativeLayout)findViewById(R.id.payway_baidu);
		payWayLayout = (LinearLayout)findViewById(R.id.include_payway);//网页支付

		webView = (WebView)findViewById(R.id.wap_pb_wv);
		progressBar = (ProgressBar)findViewById(R.id.wap_pb);

		/*支付宝用户只显示支付宝支付*/
		boolean isAlipayUser = preferences.getBoolean("isAlipayUser", false);
		
		// Alipay users see only the Alipay row, restyled as a single framed item with 10 dp left
		// padding.
		if (isAlipayUser) {
			findViewById(R.id.payway_caifutong).setVisibility(View.GONE);
			findViewById(R.id.payway_wx).setVisibility(View.GONE);
			findViewById(R.id.payway_uppay).setVisibility(View.GONE);
			findViewById(R.id.payway_zhifubao_line).setVisibility(View.GONE);
			findViewById(R.id.payway_baidu).setVisibility(View.GONE);
			LinearLayout zfb = (LinearLayout)findViewById(R.id.payway_zhifubao);
			zfb.setBackgroundResource(R.drawable.selector_frame_one);
			zfb.setPadding(DensityUtil.dip2px(this, 10.0F), 0, 0, 0);
			TextView zfb_tv = (TextView)findViewById(R.id.payway_zhifubao_tv);
			zfb_tv.setText("");
		}

		//intent信息
		cardInfo = (BelsalixCardInfo)getIntent().getSerializableExtra("maizuokaInfo");
		cardCode = getIntent().getStringExtra("cardCode");
		cardPass = getIntent().getStringExtra("cardPass");
		fromActivity = getIntent().getStringExtra("from");
		
		// Without a card only the dialog is shown; the views keep their layout state and no
		// listeners are attached.
		if (cardInfo == null) {
			
			//显示框
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleText("");
			builder.setMessageText("");
			builder.setYesButton("", new ActivateFinishDialogListener(this));
			builder.show();
			
		} else {
			//根据日期显示优惠提示
			if (DateUtils.isDateExpired("") && !DateUtils.isDateExpired("")) {
				findViewById(R.id.baidu_discount).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.baidu_discount).setVisibility(View.GONE);
			}
			
			showText = (TextView)findViewById(R.id.show_text);
			showText.setText("");

			//是否展示返回按钮
			if (!AppUtils.hasMeizuSmartBar()) {
				findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.back_btn).setVisibility(View.GONE);
			}

			//返回处理
			findViewById(R.id.back_btn).setOnClickListener(new ActivateBackClickListener(this));

			//主要功能实现：充值处理
			addButton.setOnClickListener(new ActivateIncrementListener(this));
			minusButton.setOnClickListener(new ActivateDecrementListener(this));
			bindMobileClearLayout.setOnClickListener(new ActivateClearListener(this));
			successBackButton.setOnClickListener(new ActivateLoadCardListener(this));

			//不同的支付方式
			zhifubaoLayout.setOnClickListener(new ActivateConfirmListener(this));
			wxPayLayout.setOnClickListener(new ActivateClickListener(this));
			baiduPayLayout.setOnClickListener(new ActivateClickListener2(this));
			tenPayLayout.setOnClickListener(new ActivateSubmitListener(this));
			uppayLayout.setOnClickListener(new ActivateClickListener3(this));
		}
	}	

	@Override
	protected void onDestroy() {
		// The timer is stopped before super.onDestroy, so PayStatusTimerTask stops firing for a
		// destroyed activity.
		cancelTimer();
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		//友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		//友盟统计
		MobclickAgent.onResume(this);

		//没有卡信息时只显示提示框
		if (cardInfo == null) {
			// The layers are never touched, so the finish dialog from onCreate stays the only
			// content.
			return;
		}
		
		//主页层隐藏
		findViewById(R.id.ll_mycard_activate).setVisibility(View.GONE);
		findViewById(R.id.ll_mycard_recharge).setVisibility(View.GONE);
		findViewById(R.id.ll_mycardinfo_bindmobile).setVisibility(View.GONE);
		findViewById(R.id.ll_activatecard_after).setVisibility(View.GONE);

		//支付方式隐藏
		findViewById(R.id.ll_recharge_payway).setVisibility(View.GONE);
		payWayLayout.setVisibility(View.GONE);

		//显示卡号信息
		if (cardInfo.getShowCardNum() != null && !"".equals(cardInfo.getShowCardNum())) {
			cardNoBefore.setText(cardInfo.getShowCardNum());
		} else {
			cardNoBefore.setText(cardInfo.getCardNum());
		}

		//显示卡等级
		if ("3".equals(cardInfo.getCardType())) {
			cardLevelBefore.setText("");
		} else {
			cardLevelBefore.setText(cardInfo.getCardName());
		}

		//显示卡截止日期
		cardDeadLineBefore.setText(formatDeadLine(cardInfo.getDeadLine()));
	
		//充值次数和使用次数对比
		int leftCount = Integer.parseInt(cardInfo.getCardCount()) - Integer.parseInt(cardInfo.getCardUsedCount());
		
		//还有剩余次数
		if (leftCount != 0) {

			//激活态
			if ("2".equals(cardInfo.getYouhuiStatus()) || "0".equals(cardInfo.getCardStatus())) {
				
				// Reached only when youhuiStatus is "2" or cardStatus is "0"; with a remaining
				// count and neither status, no main layer or payment list is shown and isActivate
				// keeps its previous value.
				findViewById(R.id.ll_mycard_activate).setVisibility(View.VISIBLE);
				isActivate = true;
				showText.setText("");
				findViewById(R.id.ll_recharge_payway).setVisibility(View.VISIBLE);

				/*如果是该种支付方式则显示，否则不显示*/
				if ("7".equals(cardInfo.getYouhuiPayType())) {
					// Each known youhuiPayType hides the other rows, "10000" keeps them all, and
					// an unknown type hides the whole payment list.
					tenPayLayout.setVisibility(View.GONE);
					uppayLayout.setVisibility(View.GONE);
					wxPayLayout.setVisibility(View.GONE);
					baiduPayLayout.setVisibility(View.GONE);
					
				} else if ("9".equals(cardInfo.getYouhuiPayType())) {
					zhifubaoLayout.setVisibility(View.GONE);
					uppayLayout.setVisibility(View.GONE);
					wxPayLayout.setVisibility(View.GONE);
					baiduPayLayout.setVisibility(View.GONE);
					
				} else if ("28".equals(cardInfo.getYouhuiPayType())) {
					zhifubaoLayout.setVisibility(View.GONE);
					uppayLayout.setVisibility(View.GONE);
					wxPayLayout.setVisibility(View.GONE);
					baiduPayLayout.setVisibility(View.GONE);
					
				} else if ("38".equals(cardInfo.getYouhuiPayType())) {
					zhifubaoLayout.setVisibility(View.GONE);
					uppayLayout.setVisibility(View.GONE);
					baiduPayLayout.setVisibility(View.GONE);
					tenPayLayout.setVisibility(View.GONE);
				} 
				
				//baiduwallet
				else if ("35".equals(cardInfo.getYouhuiPayType())) {
					zhifubaoLayout.setVisibility(View.GONE);
					uppayLayout.setVisibility(View.GONE);
					tenPayLayout.setVisibility(View.GONE);
					wxPayLayout.setVisibility(View.GONE);
				} 
				
				//全部支付方式
				else if ("10000".equals(cardInfo.getYouhuiPayType())) {
					//nothing
				} 
				
				else {
					findViewById(R.id.ll_recharge_payway).setVisibility(View.GONE);
				}

				// Runs after every activate branch, so the Baidu row never shows in activate mode,
				// even for type "35".
				baiduPayLayout.setVisibility(View.GONE);
			}
		} 
		
		//充值
		else {
			
			//充值界面显示
			findViewById(R.id.ll_mycard_recharge).setVisibility(View.VISIBLE);

			//页面提示信息
			showText.setText("");
			
			//显示支付方式
			findViewById(R.id.ll_recharge_payway).setVisibility(View.VISIBLE);
		}

		//解析数据
		try {
			// A parse failure leaves the field at its previous value, which is 0 on the first
			// resume.
			cardBalance = Integer.parseInt(cardInfo.getCardBanlance());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		try {
			minPrice = Integer.parseInt(cardInfo.getMinPrice());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		try {
			discountMoney = Integer.parseInt(cardInfo.getYouhuiMoney());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		try {
			cardCount = Integer.parseInt(cardInfo.getCardCount());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		//首次充值时记录卡内余额
		if (!isActivate) {
			if ("2".equals(cardInfo.getIsFormat()) && "0".equals(cardInfo.getAddPriceCount())) {
				// Only an unformatted first recharge carries the existing balance into the price
				// calculation.
				firstRechargeBalance = cardBalance;
			}
		}
		
		//充值次数: the first recharge's shares are counted once, not again on each resume
		if (minPrice > 0) {
			// Example: minPrice 5000 and firstRechargeBalance 12000 give 1 + 2 = 3 shares, so
			// 15000 - 12000 = 3000 is due. max keeps a larger count the user already chose, and
			// the minPrice check avoids dividing by zero.
			rechargeCount = Math.max(rechargeCount, 1 + firstRechargeBalance / minPrice);
		}

		// Runs after all parsing, so needPayValue reflects this resume's card data.
		updateRechargeValue();

		findViewById(R.id.ll_mycardinfo_bindmobile).setVisibility(View.VISIBLE);

		//已绑定手机号则直接显示，否则读取本地保存的号码
		if (cardInfo.getMobileBindFlag() != null && !"0".equals(cardInfo.getMobileBindFlag()) && cardInfo.getBindMobile() != null && !"".equals(cardInfo.getBindMobile())) {
			// A bound number is used only when the bind flag is set and not "0" and the number is
			// non-empty; otherwise the saved phone, if any, fills the field.
			bindMobileEdit.setText(cardInfo.getBindMobile());
			
		} else {
			
			findViewById(R.id.ll_mycardinfo_bindmobile).setVisibility(View.VISIBLE);
			String phone = preferences.getString("phone", "");
			if (!"".equals(phone)) {
				bindMobileEdit.setText(phone);
			}
		}

		//光标移到末尾
		Editable text = bindMobileEdit.getText();
		if (text instanceof Spannable) {
			// Puts the cursor at the end of any prefilled number so the user can edit it right
			// away.
			Selection.setSelection(text, text.length());
		}
		
		LogUtil.info("app_ActivateActivity", "==showCardInfo==isActivate:" + isActivate);
	}

	//支付的处理句柄
	Handler handler = new ActivateHandler(this);

	/**
	 * Passed as the third argument to UpPayLauncher.startPay and never reassigned in this class.
	 */
	private String uupayParam = "";
}
