/*
 * Runs the checkout screen for an order whose price, count, ticket type and chosen discounts come
 * from shared preferences, all amounts being integer cents. initData2 is the central
 * recalculation: it subtracts the selected cash coupon, then the card deduction from
 * applyCardPayment, then stamps, and leaves what is still owed in thirdPayAmount, which decides
 * whether the third-party payment section is shown. onClick records the chosen payment code in
 * payWay (7, 9, 28, 33, 35 or 38) and resetPayWays re-runs the totals when a code-35 preferential
 * is held. submitPayment turns the shared fields and preferences into an OrderNew via
 * buildOrderRequest and hands it to OrderSubmitTask, whose result reaches handlePayResult, which
 * branches on payWay to the matching payment path. Helper listeners and tasks receive `self` and
 * call back into the package-visible methods, so those fields are shared state.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.BanksInfoMsg;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCard;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.PayByBank;
import com.belsalix.tuangou.server.object.PayByCC;
import com.belsalix.tuangou.server.object.PayByBelsalixKa;
import com.belsalix.tuangou.server.object.PayByYinhua;
import com.belsalix.tuangou.server.object.PayReturnExtInfo;
import com.belsalix.tuangou.server.object.Preferential;
import com.belsalix.tuangou.server.object.SendsmsData;
import com.belsalix.tuangou.server.object.WXPay;
import com.belsalix.tuangou.server.object.requestob.DiscountInfo;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PayDatas;
import com.belsalix.tuangou.server.object.requestob.PayGoodExtInfo;
import com.belsalix.tuangou.server.object.requestob.PayGoodInfos;
import com.belsalix.tuangou.server.object.requestob.PayotherInfo;
import com.belsalix.tuangou.server.object.requestob.PostSendSms;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.belsalix.tuangou.view.common.EditDialog;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.belsalix.tuangou.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements OnClickListener{
	
	//订单ID
	String orderId = "";
	//支付方式标记
	String payWay = null;
	// 现金券ID
	private String cashCardId;
	/**
	 * Cleared to null by every payment-row click in onClick and sent as PayByBank's bank ID; it is
	 * not given any other value here.
	 */
	private String bankId;
	// 卖座卡扣减额
	private int cardDeduct;
	// 现金券面额 订单总价 第三方支付金额
	private int cashCardValue, totalPrice,thirdPayAmount;
	// 现金券类型
	private String cashCardType;
	// 卖座卡加额
	private int cardAddCash;
	//印花个数
	int stampNum,stampLimit;
	//卖座卡可用张数
	int belsalixCardCount = 0;
	//短信弹层
	EditDialog smsPopup;
	//发送短信计时截止 
	int smsCountdown;
	//保存当前对象
	PayActivity self;
	//支付结果消息
	Handler messageHandler = new PayResultHandler(this);
	//选座锁定消息
	Handler seatLockHandler = new PayTimeOutHandler(this);
	/**
	 * Passed as the third argument in the code-28 branch of handlePayResult; it keeps its initial
	 * value in this code.
	 */
	private String uuPayTag = "";
	/**
	 * The resend-countdown runnable posted on messageHandler; showSmsVerifyPopup removes the old
	 * one before posting a new one, so reopening the popup does not start a second countdown.
	 */
	Runnable countdownRunnable = null;
	//支付webview
	WebView payWebView;
	//支付状态轮询
	Timer pollTimer;
	//交易的唯一标识码
	private String uniqueKey;
	//票类型
	private String ticketType;
	/**
	 * Result of the discount query started from the payway_baidu click; onQueryStart clears it
	 * first. While it is set and payWay is "35", the card, coupon and preferential rows only show
	 * a warning dialog, stamps are skipped in initData2, and buildOrderRequest copies its IDs and
	 * price into the order.
	 */
	Preferential preferential;
	//提交订单任务
	OrderSubmitTask submitTask;
	/**
	 * Read from preferences on each onResume; a null or empty userId or sessionKey makes onResume
	 * show the login prompt instead of the coupon and stamp rows.
	 */
	String userId;
	String sessionKey;
	TextView statusView;
	String[] statusTexts = new String[2];
	//用于检查卖座卡是否可用
	private com.belsalix.tuangou.server.util.CardUsageChecker cardFilter;
	/**卖座卡支付金额等，返回值为3方支付剩余*/
	private int applyCardPayment(int amount) {
		// Applies the card payment from the app-level BelsalixCardPay to `amount` (what is still
		// owed after the coupon) and returns what is left for third-party payment, setting
		// cardDeduct and cardAddCash as side effects. Each count field is parsed separately and
		// any unparsable value becomes 0.
		BelsalixCardPay cardPay=self.getApp().getBelsalixCardPay();
		boolean hasCard=cardPay!=null&&cardPay.getCardList()!=null&&cardPay.getCardList().size()>0;
		if (hasCard) {
			//1：扣减部分金额+加额 或 2：加额
			int leftGoods = 0;
			try {leftGoods = Integer.parseInt(cardPay.getLeftGoodsCount());} catch (Exception e) {}
			cardAddCash = 0;
			try {cardAddCash = Integer.parseInt(cardPay.getAddCash());} catch (Exception e) {cardAddCash = 0;}
			int effectiveGoods = 0;
			try {effectiveGoods = Integer.parseInt(cardPay.getEffectiveGoodsCount());} catch (Exception e) {}
			int leftCash = 0;
			try {leftCash = Integer.parseInt(cardPay.getLeftCash());} catch (Exception e) {}
			SharedPreferences pref=getCommonPreferences();
			String price = pref.getString("price", null);

			// Both goods counts zero means cash mode: the card covers at most totalPrice minus
			// leftCash. Example: totalPrice 8000, leftCash 3000, amount 6000 gives diff 5000, so
			// cardDeduct is 5000.
			if(leftGoods == 0 && effectiveGoods == 0){
				
				int diff=totalPrice-leftCash;
				if(amount>=diff){
					cardDeduct = diff;
				}else{
					cardDeduct = amount;
				}
			}else{
				// Ticket mode starts again from the full total and clears the selected cash
				// coupon, so a coupon and per-ticket card payment never stack.
				amount=totalPrice;
				resetDiscountViews(true, false);
				// 使用的是可用数量
				int couponCount = self.countCoupons(self.getApp().getCouponCards());
				TextView xianjinjuanTextView = (TextView)findViewById(R.id.xianjinjuan_note);
				if (couponCount == 0) {
					xianjinjuanTextView.setText("");
				} else {
					if(this.cashCardValue==0){
						xianjinjuanTextView.setText(couponCount+"张可用(请选择使用)");
					}
				}
				// Each effective ticket is covered at the unit price; this needs the "price"
				// preference to hold an integer string, otherwise Integer.valueOf throws. Example:
				// price 4000, effectiveGoods 1 gives cardDeduct 4000.
				cardDeduct = Integer.valueOf(price) * effectiveGoods;
			}
			// The label shows the net card effect, deduction minus the surcharge.
			showMaizuokaAmount(true,cardDeduct-cardAddCash);
			// When the card covers everything, only the surcharge is left to pay. Otherwise the
			// rest plus surcharge is owed: with amount 8000, cardDeduct 4000 and cardAddCash 500
			// the result is 4500.
			if(cardDeduct>=amount){
				amount=cardAddCash;
			}else{
				amount=amount - cardDeduct ;
				amount+=cardAddCash;
			}
		} else {
			// With no usable card payment, the stale app-level object is dropped and the coupon
			// and stamp rows become active again.
			self.getApp().setBelsalixCardPay(null);
			resetDiscountColors();
			showMaizuokaAmount(false,0);
		}
		return amount;
	}
	/**显示支付页面*/
	private void showPayWebView(OrderNewResult result) {
		// Loads the server's pay URL in the embedded WebView, with JavaScript on and zoom off,
		// then polls payment status.
		payWebView = (WebView) findViewById(R.id.wap_pb_wv);
		ProgressBar wap_pg = (ProgressBar) findViewById(R.id.wap_pb);
		WebSettings webSettings= payWebView.getSettings();
		
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("");
		
		//设置webview显示页面
		String url = result.getPayUrl();
		// History is cleared before loading so the goBack loops in onTenPaySuccess and
		// onTenPayFailed unwind only the pages of this payment.
		payWebView.clearHistory();
		payWebView.loadUrl(url);
		
		payWebView.setWebViewClient(new PayWebViewClient(self,wap_pg));
		payWebView.setWebChromeClient(new PayWebChromeClient(self, wap_pg));

		payWebView.setOnKeyListener(new PayBackKeyListener(self));
		//启动轮询支付结果，每秒检查一次
		pollTimer  = new Timer();
		// The poll task runs at once and then every second until cancelPollTimer stops it; each
		// call here creates a new Timer.
		pollTimer.schedule(new PayStatusPollTask(self),0,1*1000);
	}
	/**
	 * Greys out and disables the coupon and/or stamp rows. It also clears the choice both in
	 * fields and in preferences, because buildOrderRequest re-reads the coupon and stamp_num
	 * values from preferences and would otherwise still send them.
	 */
	private void resetDiscountViews(boolean resetCashCard, boolean resetStamp) {
		ColorStateList labelListDataText_d = self.getBaseContext().getResources().getColorStateList(R.color.c5b5b5b);
		if(resetCashCard){
			((TextView)self.findViewById(R.id.use_xianjinjuan)).setTextColor(labelListDataText_d);
			((TextView)self.findViewById(R.id.xianjinjuan_note)).setTextColor(labelListDataText_d);
			self.findViewById(R.id.ll_xianjinjuan).setClickable(false);
			cashCardId = null;
			cashCardValue = 0;
			cashCardType=null;
			self.getCommonPreferences().edit().putString("cashCard_cardID", cashCardId).commit();
			self.getCommonPreferences().edit().putInt("cashCard_cardValue", cashCardValue).commit();
			self.getCommonPreferences().edit().putString("cashCard_cardType",cashCardType).commit();
		}
		if(resetStamp){
			((TextView)self.findViewById(R.id.use_yinhua)).setTextColor(labelListDataText_d);
			((TextView)self.findViewById(R.id.yinhua_note)).setTextColor(labelListDataText_d);
			self.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox);
			self.findViewById(R.id.ll_yinhua_checkbox).setClickable(false);
			stampNum=0;
			SharedPreferences pref=getCommonPreferences();
			pref.edit().putInt("stamp_num", 0).commit();
		}
	}
	/**
	 * Counts the cards that pass cardFilter and enables the card row only when at least one
	 * passes. A null or empty list leaves belsalixCardCount and the row as they were.
	 */
	private void loadBelsalixCards(List<BelsalixCardInfo> cardList) {
		boolean hasCard=cardList!=null&&cardList.size()>0;
		//显示可用卖座卡张数
		if(hasCard){
			//db中可用卖座卡
			if(cardFilter==null){
				SharedPreferences perfs=getCommonPreferences();
				String membercardEnabled=perfs.getString("goodIDs", "");
				cardFilter=new com.belsalix.tuangou.server.util.CardUsageChecker(perfs, self.getApp(),null,membercardEnabled);
			}
			belsalixCardCount = 0;
			for (BelsalixCardInfo c : cardList) {
				if(cardFilter.checkCard(c)){
					belsalixCardCount++;
				}
			}
			if (belsalixCardCount > 0) {
				setMaizuokaEnabled(true);
				showMaizuokaAmount(false,0);
			}
		}
	}
	/**更新支付方式的可用量*/
	private void updatePayWayState(String cashCardPayLimit) {
		// A blank or "0" limit means the selected coupon does not restrict payment methods: all
		// six rows fade back to full opacity and become clickable.
		if(com.belsalix.tuangou.server.util.StringUtil.isBlank(cashCardPayLimit)||"0".equals(cashCardPayLimit)){
			AlphaAnimation alpha0 = new AlphaAnimation((float) 0.5, (float) 1);
			alpha0.setFillAfter(true);
			findViewById(R.id.payway_zhifubao).startAnimation(alpha0); 
			findViewById(R.id.payway_weix).startAnimation(alpha0);
			findViewById(R.id.payway_uppay).startAnimation(alpha0);
			findViewById(R.id.payway_baidu).startAnimation(alpha0);
			findViewById(R.id.payway_caifutong).startAnimation(alpha0);
			findViewById(R.id.payway_postal).startAnimation(alpha0);
			findViewById(R.id.payway_zhifubao).setClickable(true);
			findViewById(R.id.payway_weix).setClickable(true);
			findViewById(R.id.payway_uppay).setClickable(true);
			findViewById(R.id.payway_baidu).setClickable(true);
			findViewById(R.id.payway_caifutong).setClickable(true);
			findViewById(R.id.payway_postal).setClickable(true);
			// With no method chosen yet, the first row is clicked programmatically, which goes
			// through onClick and selects code 7.
			if (payWay == null || "".equals(payWay)) {
				findViewById(R.id.payway_zhifubao).performClick();
			}
		}else{
			// Otherwise every row is first faded to half opacity, disabled and unchecked, and then
			// only the codes listed in the limit are enabled again.
			AlphaAnimation alpha1 = new AlphaAnimation((float) 1, (float) 0.5);
			alpha1.setFillAfter(true);
			AlphaAnimation alpha0 = new AlphaAnimation((float) 0.5, (float) 1);
			alpha0.setFillAfter(true);
			//变灰
			findViewById(R.id.payway_zhifubao).startAnimation(alpha1); 
			findViewById(R.id.payway_weix).startAnimation(alpha1);
			findViewById(R.id.payway_uppay).startAnimation(alpha1);
			findViewById(R.id.payway_baidu).startAnimation(alpha1);
			findViewById(R.id.payway_caifutong).startAnimation(alpha1);
			findViewById(R.id.payway_postal).startAnimation(alpha1);
			findViewById(R.id.payway_zhifubao).setClickable(false);
			findViewById(R.id.payway_weix).setClickable(false);
			findViewById(R.id.payway_uppay).setClickable(false);
			findViewById(R.id.payway_baidu).setClickable(false);
			findViewById(R.id.payway_caifutong).setClickable(false);
			findViewById(R.id.payway_postal).setClickable(false);
			findViewById(R.id.zhifubao_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			findViewById(R.id.caifutong_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			findViewById(R.id.postal_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			findViewById(R.id.uppay_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			findViewById(R.id.weix_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			findViewById(R.id.baidu_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
			
			//恢复可用
			String[] payLimit=cashCardPayLimit.split("\\|");
			//				  现金卷可用支付方式：7,支付宝；9，财付通；28，银联；33，邮政；35，百度钱包，38,为微信
			if(payLimit!=null&&payLimit.length>0){
				for(String key:payLimit){
					if("7".equals(key)){//"支付宝"
						findViewById(R.id.payway_zhifubao).startAnimation(alpha0); 
						findViewById(R.id.payway_zhifubao).setClickable(true);
					}else if("9".equals(key)){//"财付通"
						findViewById(R.id.payway_caifutong).startAnimation(alpha0);
						findViewById(R.id.payway_caifutong).setClickable(true);
					}else if("28".equals(key)){//"银联"
						findViewById(R.id.payway_uppay).startAnimation(alpha0); 
						findViewById(R.id.payway_uppay).setClickable(true);
					}else if("33".equals(key)){//"邮政"
						findViewById(R.id.payway_postal).startAnimation(alpha0);
						findViewById(R.id.payway_postal).setClickable(true);
					}else if("38".equals(key)){//"微信"
						findViewById(R.id.payway_weix).startAnimation(alpha0); 
						findViewById(R.id.payway_weix).setClickable(true);
					}else if("35".equals(key)){//"百度"
						findViewById(R.id.payway_baidu).startAnimation(alpha0); 
						findViewById(R.id.payway_baidu).setClickable(true);
					}
				}
			}
		}
		
	}
	/**更新银行状态提示*/
	private void updateBankTips() {
		// A null bank list leaves the tips unchanged. Otherwise all six tips are hidden first and
		// then each one is shown again, with its text, only if its bank entry has a display time
		// later than now.
		List<BanksInfoMsg> banks=self.getApp().getBanksInfo();
		boolean hasBankInfo=banks!=null;
		if(hasBankInfo){
			findViewById(R.id.payway_zhifubao_tip).setVisibility(View.GONE);
			findViewById(R.id.payway_weix_tip).setVisibility(View.GONE);
			findViewById(R.id.payway_baidu_tip).setVisibility(View.GONE);
			findViewById(R.id.payway_caifutong_tip).setVisibility(View.GONE);
			findViewById(R.id.payway_uppay_tip).setVisibility(View.GONE);
			findViewById(R.id.payway_postal_tip).setVisibility(View.GONE);
			Long time=new Date().getTime();
			for (BanksInfoMsg bim : banks) {
				// displayTime is parsed as epoch milliseconds; a non-numeric value makes
				// Long.parseLong throw.
				Long t=Long.parseLong(bim.getDisplayTime());
				if(t.longValue()>time.longValue()){
					if("7".equals(bim.getBankID())){
						findViewById(R.id.payway_zhifubao_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_zhifubao_tip)).setText(bim.getDisplayInfo());
					}else if("9".equals(bim.getBankID())){
						findViewById(R.id.payway_caifutong_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_caifutong_tip)).setText(bim.getDisplayInfo());
					}else if("28".equals(bim.getBankID())){
						findViewById(R.id.payway_uppay_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_uppay_tip)).setText(bim.getDisplayInfo());
					}else if("33".equals(bim.getBankID())){
						findViewById(R.id.payway_postal_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_postal_tip)).setText(bim.getDisplayInfo());
					}else if("38".equals(bim.getBankID())){
						findViewById(R.id.payway_weix_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_weix_tip)).setText(bim.getDisplayInfo());
					}else if("35".equals(bim.getBankID())){
						findViewById(R.id.payway_baidu_tip).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.payway_baidu_tip)).setText(bim.getDisplayInfo());
					}
				}
			}
		}
	}
	/**
	 * Restores the active colours and clickability of the coupon and stamp rows. The stamp
	 * checkbox is drawn checked only while stampNum is positive.
	 */
	private void resetDiscountColors() {
		Resources res = self.getBaseContext().getResources();
		ColorStateList labelListDataText = res.getColorStateList(R.color.eighty_black);
		ColorStateList labelListDataText_y = res.getColorStateList(R.color.orange);
		((TextView)self.findViewById(R.id.use_xianjinjuan)).setTextColor(labelListDataText);
		((TextView)self.findViewById(R.id.xianjinjuan_note)).setTextColor(labelListDataText_y);
		self.findViewById(R.id.ll_xianjinjuan).setClickable(true);
		((TextView)self.findViewById(R.id.use_yinhua)).setTextColor(labelListDataText);
		((TextView)self.findViewById(R.id.yinhua_note)).setTextColor(labelListDataText_y);
		if(stampNum>0){
			self.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
		}else{
			self.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		}
		self.findViewById(R.id.ll_yinhua_checkbox).setClickable(true);
	}
	/**百度钱包优惠查询后的处理*/
	static void handlePreferentialResult(PayActivity activity) {
		if (DateUtils.isDateExpired("") && !DateUtils.isDateExpired("")) {
			if (activity.preferential != null
					&& ("48".equals(activity.preferential.getDiscountID()) || "50".equals(activity.preferential.getDiscountID()))) {
				// Discount IDs "48" and "50" release the discount in the background; any other
				// preferential gets a dialog offering cancel or refresh, unless the activity is
				// finishing.
				activity.showLoading("");
				new ReleaseDiscountTask(activity).execute(new String[0]);
			} else if (!activity.isFinishing()) {
				CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
				dialog.setTitleText("");
				dialog.setMessageText("");
				dialog.setYesButton("", new PayCancelDialogListener(activity));
				dialog.setNoButton("", new RefreshDataDialogListener(activity));
				dialog.show();
			}
		} else {
			// Otherwise the embedded payment container is hidden.
			activity.findViewById(R.id.include_payway).setVisibility(View.GONE);
		}
	}
	/**
	 * A change of method against the app-stored code refreshes the coupon note, since usable
	 * coupons depend on the method. The new code is then stored on the app.
	 */
	private void resetPayWays() {
		if(payWay!=null&&!payWay.equals(getApp().getPayWay())){
			refreshCashCardNote();
		}
		self.getApp().setPayWay(payWay);
		// With a preferential held, totals are recomputed so its discount is applied or dropped
		// for the new method.
		if(preferential !=null){
			initData2();
		}
		// All six checkboxes are cleared here, so onClick must set the chosen row's checkbox after
		// this call, not before.
		findViewById(R.id.zhifubao_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		findViewById(R.id.caifutong_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		findViewById(R.id.postal_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		findViewById(R.id.uppay_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		findViewById(R.id.weix_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		findViewById(R.id.baidu_tv_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
		
	}
	/**构建订单请求*/
	private OrderNew buildOrderRequest() {
		// Assembles the order request from preferences and current fields; it also reloads the
		// coupon fields and sets orderId. It returns null, after a toast, only when orderId ends
		// up null or empty.
		String userId = getCommonPreferences().getString("userId", null);
		String sessionKey = getCommonPreferences().getString("sessionKey", null);
		String accessToken = getCommonPreferences().getString("alipayAccessToken", null);
		String mobile = getCommonPreferences().getString("phone", null);
		String goodIDs = getCommonPreferences().getString("goodIDs", null);
		String goodType = getCommonPreferences().getString("goodType", null);
		String goodCounts = getCommonPreferences().getString("count", null);
		// stamp_num is stored as an int but held as a float, so the analytics map gets a value
		// like "300.0" while PayByYinhua later sends "300".
		float stampCount = getCommonPreferences().getInt("stamp_num", 0);
		String cinemaCode = getCommonPreferences().getString("cinemaId", null);
		String ticketType = getCommonPreferences().getString("seltickettype", null);
		String hallCode = getCommonPreferences().getString("hallId", null);
		String movieCode = getCommonPreferences().getString("filmId", null);
		String playDate = getCommonPreferences().getString("showdate", null);
		String playTime = getCommonPreferences().getString("showtime", null);
		String seatId = getCommonPreferences().getString("seatId", null);
		String foretellId = getCommonPreferences().getString("foretellId", null);
		String seatOrderId = getCommonPreferences().getString("seat_orderId", null);
		String tableseatOrderId = getCommonPreferences().getString("temp_orderId", null);
		String addPrice = getCommonPreferences().getString("cashCard_addPrice", "");
		String couponCount = getCommonPreferences().getString("cashCard_couponCount", "");
		String processPath = getCommonPreferences().getString("pay_ProcessPath", "1");
		cashCardId = getCommonPreferences().getString("cashCard_cardID", "");
		cashCardValue = getCommonPreferences().getInt("cashCard_cardValue", 0);
		cashCardType = getCommonPreferences().getString("cashCard_cardType", "");
		LogUtil.info("belsalix_PayActivity", "goodIDS:"+goodIDs);
		boolean isSeat="seat".equals(ticketType); 
		// 生成符合服务器订单号
		if(isSeat){
			orderId=seatOrderId;
		}else{
			if(tableseatOrderId==null||"".equals(tableseatOrderId)){
				orderId = "0";
			}else{
				orderId = tableseatOrderId;
			}
		}
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("count", goodCounts);
		paraMap.put("stamp_num", stampCount+"");
		paraMap.put("cinemaId", cinemaCode);
		paraMap.put("seltickettype", ticketType);
		paraMap.put("hallId", hallCode);
		paraMap.put("filmId", movieCode);
		paraMap.put("showdate", playDate);
		paraMap.put("showtime", playTime);
		paraMap.put("seat_orderId", seatOrderId);
		MobclickAgent.onEvent(this, "btn_pay_new",paraMap);
		if (orderId == null || orderId.equals("")) {
			Toast.makeText(this, "锁定座位已超时，请返回重新操作", Toast.LENGTH_SHORT).show();
		} else {
			OrderNew order = new OrderNew();
			order.setLoginFlag("0");
			// A missing login sends loginFlag "1" with the device ID in place of the user ID and
			// an empty session key.
			if(userId==null||"".equals(userId)||sessionKey==null||"".equals(sessionKey)){
				order.setLoginFlag("1");
				userId=getCommonPreferences().getString("equipment_Id", "");
				sessionKey="";
			}
			order.setUserID(userId);
			order.setSessionKey(sessionKey);
			order.setMobile(mobile);
			order.setOrderId(orderId);
			order.setProcessPath(processPath);
			List<PayGoodInfos> goodInfos = new ArrayList<PayGoodInfos>();
			PayGoodInfos pgi = new PayGoodInfos();
			pgi.setGoodIDs(goodIDs);
			pgi.setGoodCounts(goodCounts);
			pgi.setGoodType(goodType);
			PayGoodExtInfo pgei = new PayGoodExtInfo();
			if(isSeat){
				pgei.setForetellID(foretellId);
				pgei.setSeatID(seatId);
				pgei.setTypeID("2");
			}
			pgi.setGoodExtInfo(pgei);
			goodInfos.add(pgi);
			order.setGoodInfos(goodInfos);
			
			PayDatas payData = new PayDatas();
			payData.setTotalPrice(totalPrice+"");
			payData.setPayPass("");
			payData.setReturnUrl("");
			payData.setAlipayAccessToken(accessToken);
			
			
			DiscountInfo discountInfo = new DiscountInfo();
			// The preferential discount is sent only for code 35 with something left to pay;
			// otherwise zero IDs go out.
			if (preferential != null
					&& thirdPayAmount != 0
					&& "35".equals(payWay)) {
				discountInfo.setActiveID(preferential.getActiveID());
				discountInfo.setDiscountID(preferential.getDiscountID());
				discountInfo.setDiscountPrice(preferential.getDiscountFee());
			}else{
				discountInfo.setActiveID("0");
				discountInfo.setDiscountID("0");
				discountInfo.setDiscountPrice("");
			}
			payData.setDiscountInfo(discountInfo);
			
			List<Object> payInfos = new ArrayList<Object>();
			Integer.valueOf(goodCounts);
			//卖座卡信息
			BelsalixCardPay cardPay = self.getApp().getBelsalixCardPay();
			
			PayByBelsalixKa maizuoka = new  PayByBelsalixKa();
			List<BelsalixCard> cardList = new ArrayList<BelsalixCard>();
			// The card entry has pay type "4" and holds only the cards whose resultCode is "0".
			if (cardPay != null && cardPay.getCardList() != null && cardPay.getCardList().size() > 0) {
				// 返回的不一定为数字
				int effectiveGoods = 0;
				try {effectiveGoods = Integer.parseInt(cardPay.getEffectiveGoodsCount());} catch (Exception e) {}
				// 返回的不一定为数字
				int leftGoods = 0;
				try {leftGoods = Integer.parseInt(cardPay.getLeftGoodsCount());} catch (Exception e) {}
				
				List<BelsalixCardList> cl = cardPay.getCardList();
				// 可使用的卖座卡
				for (BelsalixCardList c : cl) {
					if (c != null && "0".equals(c.getResultCode())) {
						//CardCode: 卖座卡卡号密文; CardPass: 卡号+“:”+卖座卡密码MD5的密文
						//ConsumeType: 1，门票；2，加额
						BelsalixCard card = new BelsalixCard();
						// The card code is passed through AppUtils.rsaEncrypt, and the password is
						// sent as rsaEncrypt(cardNO + ":" + md5(password)). An empty field is sent
						// as an empty string.
						if (c.getCardCode() != null && !"".equals(c.getCardCode())) {
							card.setCardCode(AppUtils.rsaEncrypt(c.getCardCode()));
						} else {
							card.setCardCode("");
						}
						if (c.getCardPass() != null && !"".equals(c.getCardPass())) {
							card.setCardPass(AppUtils.rsaEncrypt(c.getCardNO() + ":" + Md5Util.md5(c.getCardPass())));
						} else {
							card.setCardPass("");
						}
						// These are the same two modes as in applyCardPayment: in cash mode each
						// card sends consume type "2" with the computed cardDeduct, and in ticket
						// mode consume type "1" with the server-supplied count.
						if(leftGoods == 0 && effectiveGoods == 0){
							card.setConsumeType("2");
							card.setPayCount(cardDeduct+"");
						}else{
							card.setPayCount(c.getPayCount());
							card.setConsumeType("1");
						}
						cardList.add(card);
					}
				}
				maizuoka.setPayCash(cardPay.getAddCash());
				maizuoka.setPayType("4");
				maizuoka.setBelsalixCard(cardList);
				payInfos.add(maizuoka);
			}
			// The bank entry has pay type "1" and is added only when there is something left to
			// pay. Under a code-35 preferential with a discount price, that price replaces
			// thirdPayAmount.
			if(thirdPayAmount!=0){
				//使用第三方支付
				PayByBank bank = new PayByBank();
				if (preferential != null
						&& preferential.getDiscountPrice() != null
						&& !"".equals(preferential.getDiscountPrice())
						&& "35".equals(payWay)) {
					
					bank.setPayCount(preferential.getDiscountPrice());
				}else{
					bank.setPayCount(thirdPayAmount+"");
				}
				bank.setPayType("1");
				int discPrize=0;
				// The ticket count paid by bank is the goods count minus the coupon count.
				// Example: count "3" and couponCount "1" give "2". Both must parse as integers
				// when present.
				if(goodCounts!=null&&!"".equals(goodCounts)){
					discPrize=Integer.parseInt(goodCounts);
					if(couponCount!=null&&!"".equals(couponCount)){
						//减去惠券数量
						discPrize=Integer.parseInt(goodCounts)-Integer.parseInt(couponCount);
					}
				}
				
				bank.setPayTicketCount(discPrize+"");//支付票数
				//银行ID
				bank.setBankType(payWay);
				bank.setBankID(bankId);
				payInfos.add(bank);
			}
			
			//银花
			if (stampCount != 0) {
				PayByYinhua ph = new PayByYinhua();
				ph.setPayCount((int)stampCount+"");
				ph.setPayType("2");
				payInfos.add(ph);
			}
			//现金券
			if (cashCardId != null && !"".equals(cashCardId) && cashCardValue != 0) {
				PayByCC payByCC = new PayByCC();
				payByCC.setAddPrice(addPrice);//加价、优惠金额 
				payByCC.setId(cashCardId);
				payByCC.setPayType("3"); //支付类型 3：现金卷 
				payByCC.setType(cashCardType);
				payByCC.setPayCount(cashCardValue+"");//现金卷金额
				payByCC.setCouponCount(couponCount); //选择惠券数量 
				payInfos.add(payByCC);
			}
			payData.setPayInfo(payInfos);
			order.setPayDatas(payData);
			PayotherInfo otherInfo = new PayotherInfo();
			otherInfo.setClientID("31");
			otherInfo.setChannelID("31");
			otherInfo.setAgentID(AppUtils.getUmengChannel(self));
			order.setOtherInfo(otherInfo);
			
			return order;
		}
		return null;
	}
	/**
	 * Shows the selected coupon's value in yuan (1500 cents shows as 15.0), or else the number of
	 * usable coupons. The note is blank when the app has no coupon list.
	 */
	final void refreshCashCardNote() {
		TextView xianjinjuanTextView = (TextView)self.findViewById(R.id.xianjinjuan_note);
		if(self.getApp().getCouponCards()!=null){
			cashCardValue = getCommonPreferences().getInt("cashCard_cardValue", 0);
			if(cashCardValue>0){
				xianjinjuanTextView.setText(""+Float.valueOf(cashCardValue)/100.0f+"");
			}else{
				int couponCount = self.countCoupons(self.getApp().getCouponCards());
				if(couponCount>0){
					String txtHint=couponCount+"张可用(请选择使用)";
					xianjinjuanTextView.setText(txtHint);
				}else{
					xianjinjuanTextView.setText("");
				}
			}
		}else{
			xianjinjuanTextView.setText("");
		}
	}
	/**
	 * Does nothing without a stored phone number. A zero smsCountdown starts a 60-second countdown
	 * and requests the code. Any other value only reopens the popup, so a second request is not
	 * sent.
	 */
	final void requestSmsCode() {
		//开始发送短信
		SharedPreferences pref=getCommonPreferences();
		String mobile = pref.getString("phone", null);
		if(mobile!=null&&!"".equals(mobile)){
			PostSendSms smsPost = new PostSendSms();
			smsPost.setSessionKey("");
			smsPost.setSmsType("2");
			smsPost.setUserName("");
			SendsmsData data = new SendsmsData("",mobile);
			smsPost.setData(data);
			smsPost.setClientID("31");
			smsPost.setChannelID("31");

			if(smsCountdown==0){
				//激活短信验证
				smsCountdown=60;
				self.showLoading("获取动态验证码");
				new SmsSendTask(this).execute(smsPost);
			}else{
				//重新验证短信
				showSmsVerifyPopup();
			}
		}
	}

	/** 显示短信验证框 */
	final void showSmsVerifyPopup() {
		// The dialog is created once and reused; its text and buttons are set again on each call.
		if(smsPopup == null){
			smsPopup = new EditDialog(this);
		}
		SharedPreferences pref=getCommonPreferences();
		String mobile = pref.getString("phone", null);
		smsPopup.setTitle("");
		Spanned msg = Html.fromHtml("为保证安全,需要验证你的手机号,验证码已通过短信发送到你的手机("+"<font color='red'>"+mobile+"</font>"+" )");
		smsPopup.setMessage(msg);
		smsPopup.setPositiveButton("", new LoginVerifyClickListener(self));
		smsPopup.setNegativeButton("", new PayNoOpClickListener(self));
		smsPopup.setSendButton("", new PayActionClickListener(self));
		TextView sendAgainTv=smsPopup.getSendView();
		sendAgainTv.setBackgroundResource(R.drawable.bg_btn_seandagain_f); 

		// The old countdown runnable is removed before the new one is posted, so there is only one
		// ticking; the first tick comes after one second.
		messageHandler.removeCallbacks(countdownRunnable);
		countdownRunnable = new ResendCountdownTask(this, sendAgainTv);
		messageHandler.postDelayed(countdownRunnable, 1000);
		sendAgainTv.setText(""+smsCountdown+")");
		// The popup is shown centred on ll_pay, and only if it is not already showing.
		if(smsPopup != null && !smsPopup.isShowing()){
			smsPopup.showAtLocation((View) findViewById(R.id.ll_pay), Gravity.CENTER, 0, 0);
		}
	}
	/**返回可用惠券数*/
	public final int countCoupons(List<CouponCardInfo> courcardList) {
		// Counts only the coupons that pass CouponCardFilter for the current preferences and app
		// state, not the size of the raw list.
		com.belsalix.tuangou.server.util.CouponCardFilter filter=new com.belsalix.tuangou.server.util.CouponCardFilter(getCommonPreferences(), getApp());
		List<CouponCardInfo> filteredList=filter.filterCards(courcardList);
		return filteredList.size();
	}
	/**选座订单无法取消时的提示*/
	public final void showCancelSeatDialog(){
		// When no seat order ID is stored, "unlock" is written in its place before the dialog
		// offers to leave.
		SharedPreferences pref=getCommonPreferences();
		String seatOrderId= pref.getString("seat_orderId", "");
		if(seatOrderId==null||"".equals(seatOrderId)){
			SharedPreferences.Editor editor=pref.edit();
			editor.putString("seat_orderId", "unlock");
			editor.commit();
		}
		DialogUtils.showConfirmDialog(this, "", "", new FinishAllActivitiesListener(this), "", new GoHomeDialogListener(this));
	}
	/**
	 * Stores the order ID and uniqueKey (which openPaySuccess later sends on), then branches on
	 * the payment code. The AlipayVerifyKey field carries each method's payload, and the value
	 * "SUCCESS" skips payment entirely.
	 */
	public final void handlePayResult(OrderNewResult result,String payWay) {

		PayReturnExtInfo payInfo=result.getPayExtInfo();
		String serverBackInfo = null;
		uniqueKey = result.getUniqueKey();
		if(payInfo!=null){
			serverBackInfo=payInfo.getAlipayVerifyKey();
		}
		LogUtil.info("belsalix_PayActivity", "AlipayVerifyKey:"+serverBackInfo);
		//保存订单号到本地
		SharedPreferences pref=getCommonPreferences();
		Editor editor=pref.edit();
		editor.putString("my_orderId", result.getOrderId());
		editor.commit();
		//生成订单后支付验证key为SUCCESS的，直接显示支付成功页面
		if("SUCCESS".equals(serverBackInfo)){
			openPaySuccess();
		}else if("7".equals(payWay)){
			//支付宝
			if(serverBackInfo!=null&&!"".equals(serverBackInfo)){
				// Code 7 marks the app as paying and hands the payload to AliPayThread2. A blank
				// payload shows the message dialog instead.
				self.getApp().setPaying(true);
				new AliPayThread2(self, serverBackInfo).start();
			}else{
				showMessage(null);
			}
		}else if("9".equals(payWay)){
			// 财付通wap支付
			showPayWebView(result);
			findViewById(R.id.include_payway).setVisibility(View.VISIBLE);
		}else if("33".equals(payWay)) { 
			// 邮政
			showPayWebView(result);
			findViewById(R.id.include_payway).setVisibility(View.VISIBLE); 
		}else if("28".equals(payWay)) { 
			// 银联手机支付			
			if(payInfo!=null&&payInfo.getAlipayVerifyKey()!=null&&!"".equals(payInfo.getAlipayVerifyKey())){
				// Code 28 passes the payload on; a return of 2 or -1 leads to the install prompt,
				// and other returns are only logged.
				int ret = com.a.a.a(self, payInfo.getAlipayVerifyKey(), uuPayTag);
				LogUtil.info("belsalix_PayActivity", "UUPAY_RET:"+ret);
				if(ret==2||ret==-1){
					promptInstallUnionPay();
				}
			}else{
				showMessage(null);
			}
		}else if("35".equals(payWay)){
			// 百度钱包wap支付
			showPayWebView(result);
			findViewById(R.id.include_payway).setVisibility(View.VISIBLE); 
		}else if("38".equals(payWay)){
			//微信支付服务器返回待签名数据，SDK发送请求签名数据。
			LogUtil.info("belsalix_PayActivity", "go to wx pay");
			if(serverBackInfo!=null&&!"".equals(serverBackInfo)){
				LogUtil.info("belsalix_PayActivity", ""+serverBackInfo);
				// The instance is not kept; the calls that follow are all static on WXApiHelper.
				new WXApiHelper(self);
				if(!WXApiHelper.checkPaySupported()){
					Toast.makeText(this, WXApiHelper.lastErrorRes, Toast.LENGTH_LONG).show();
				}else{
					WXPay wxPayInfo=WXApiHelper.parsePayInfo(serverBackInfo);
					// Code 38 routes the result back through messageHandler, the same handler
					// onActivityResult posts to.
					WXPayEntryActivity.handler = messageHandler;
					WXApiHelper.sendPay(wxPayInfo);
				}
				
			}else{
				LogUtil.info("belsalix_PayActivity", "server backInfo is null");
				showMessage(null);
			}
		}
	}

	/**
	 * 展示对话框信息 
	 * */
	public final void showMessage(String str) {
		// A null or empty message is normalised before the dialog is shown; dismissing it goes
		// through PayCancelDismissListener.
		if (str == null || str.equals("")) {
			str = "";
		}
		DialogUtils.showConfirmDialog(self, str, "",
				new PayCancelDismissListener(this));
	}
	/**启用/禁用卖座卡组件*/
	public final void setMaizuokaEnabled(boolean enabled) {
		// Switches the card row between active colours and clickable, and grey and not clickable.
		Resources res = self.getBaseContext().getResources();
		if(enabled){
			ColorStateList text4b=res.getColorStateList(R.color.eighty_black); 
			ColorStateList text2=res.getColorStateList(R.color.orange); 
			TextView useMaizuokapayTextView = (TextView)self.findViewById(R.id.use_maizuoka_pay);
			useMaizuokapayTextView.setTextColor(text4b);
			TextView useMaizuokaTextView = (TextView)self.findViewById(R.id.use_maizuoka);
			useMaizuokaTextView.setTextColor(text2);
			self.findViewById(R.id.payway_maizuoka).setClickable(true);
		}else{
			ColorStateList text_za=res.getColorStateList(R.color.c5b5b5b); 
			TextView useMaizuokapayTextView = (TextView)self.findViewById(R.id.use_maizuoka_pay);
			useMaizuokapayTextView.setTextColor(text_za);
			TextView useMaizuokaTextView = (TextView)self.findViewById(R.id.use_maizuoka);
			useMaizuokaTextView.setTextColor(text_za);
			self.findViewById(R.id.payway_maizuoka).setClickable(false);
		}
	}
	/**显示卖座卡面额*/
	public final void showMaizuokaAmount(boolean enabled,float amount) {
		// When enabled, shows the given amount in cents converted to yuan. Otherwise it shows the
		// usable-card count if there is one, and re-enables the row, or else hides the label.
		if(enabled){
			self.findViewById(R.id.use_maizuoka).setVisibility(View.VISIBLE);
			TextView useMaizuokapayTextView = (TextView)self.findViewById(R.id.use_maizuoka);
			String rs=com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(amount+"");
			useMaizuokapayTextView.setText(""+rs+"");
		}else{
			if(belsalixCardCount>0){
				setMaizuokaEnabled(true);
				self.findViewById(R.id.use_maizuoka).setVisibility(View.VISIBLE);
				TextView useMaizuokapayTextView = (TextView)self.findViewById(R.id.use_maizuoka);
				useMaizuokapayTextView.setText(belsalixCardCount+"张卖座卡可用");
			}else{
				self.findViewById(R.id.use_maizuoka).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Recomputes every amount from preferences, in order: coupon, then card, then stamps, then
	 * display. It runs on each onResume and from resetPayWays when a preferential is held.
	 */
	public final void initData2() {
		findViewById(R.id.back_btn).requestFocus();
		cashCardId = getCommonPreferences().getString("cashCard_cardID", "");
		cashCardValue = getCommonPreferences().getInt("cashCard_cardValue", 0);
		cashCardType = getCommonPreferences().getString("cashCard_cardType", "");
		stampLimit = getCommonPreferences().getInt("yinhua", 0);
		stampNum=getCommonPreferences().getInt("stamp_num", 0);
		String count = getCommonPreferences().getString("count", null);
		String price = getCommonPreferences().getString("price", null);
		// Example: price "4000" and count "2" give totalPrice 8000; both must be integer strings.
		totalPrice = Integer.valueOf(price)*Integer.valueOf(count);
		LogUtil.info("belsalix_PayActivity", "==============initData()===================");
		LogUtil.info("belsalix_PayActivity", "cashCardId:" + cashCardId);
		LogUtil.info("belsalix_PayActivity", "cashCardValue:" + cashCardValue);
		LogUtil.info("belsalix_PayActivity", "cashCardType:" + cashCardType);
		LogUtil.info("belsalix_PayActivity", "" + stampLimit);
		//面额置0
		cardAddCash = 0;
		thirdPayAmount=0;
		
		//重置所有优惠的点亮色
		resetDiscountColors();
		//显示卖座卡面额
		setMaizuokaEnabled(true);
		showMaizuokaAmount(false,0);
		// Reset so that loadBelsalixCards recounts the cards below; an empty card list leaves it
		// at zero.
		belsalixCardCount=0;
		//显示订单总价
		TextView orderTotalPriceTextView = (TextView)self.findViewById(R.id.pay_orderTotalPrice);
		orderTotalPriceTextView.setText(""+com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(totalPrice+"")+"");
		TextView payTotalPriceTextView = (TextView)self.findViewById(R.id.pay_payTotalPrice);
		//惠券显示
		TextView xianjinjuanTextView = (TextView)self.findViewById(R.id.xianjinjuan_note);
		// 使用的是可用数量
		int couponCount = self.countCoupons(self.getApp().getCouponCards());
		if (couponCount == 0) {
			xianjinjuanTextView.setText("");
		} else {
			if(this.cashCardValue==0){
				xianjinjuanTextView.setText(couponCount+"张可用(请选择使用)");
			}else{
				LogUtil.info("belsalix_PayActivity", ""+cashCardValue);
				xianjinjuanTextView.setText(""+Float.valueOf(cashCardValue)/100.0f+"");
			}
		}
		//判断现金券是否足够抵扣
		if(cashCardValue >= this.totalPrice){
			LogUtil.info("belsalix_PayActivity", "cashCardValue has enough");
			thirdPayAmount = 0;
			stampNum=0;
			SharedPreferences pref=getCommonPreferences();
			pref.edit().putInt("stamp_num", 0).commit();
			resetDiscountViews(false, true);
			//使用现金券抵扣所有金额，禁用卖座卡
			setMaizuokaEnabled(false);
			showMaizuokaAmount(false,0);
			cardDeduct = 0;
		}else{
			// Example: total 8000 and coupon 2000 leave 6000 for the card and stamps.
			thirdPayAmount = totalPrice - cashCardValue;
		}

		//判断是否需要第三方支付
		if(thirdPayAmount==0){
			//无第三方支付
			findViewById(R.id.layout_pay_self).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_pay_third).setVisibility(View.GONE);
			payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
		}else{
			//需要第三方支付
			//判断卖座卡
			loadBelsalixCards(self.getApp().getBelsalixCardList());
			// applyCardPayment may clear the coupon (ticket mode) and returns the amount still
			// owed.
			thirdPayAmount=applyCardPayment(thirdPayAmount);
			if(thirdPayAmount==0){
				//无第三方支付
				findViewById(R.id.layout_pay_self).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_pay_third).setVisibility(View.GONE);
				// If the card settles the rest, the coupon and stamp selections are cleared and
				// greyed, so the order carries only the card.
				resetDiscountViews(true, true);
				payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
				
			}else{
				//需要第三方支付，百度钱包活动时不使用印花
				if(preferential==null||!"35".equals(payWay)){
					// Stamps apply only if the user ticked them (stampNum > 0) and some are
					// available, up to what is still owed. Example: 3000 owed with limit 2000
					// gives stampNum 2000 and 1000 left; with limit 5000, stampNum 3000 and
					// nothing left.
					if(this.stampLimit > 0 && stampNum > 0){
						if(stampLimit>=thirdPayAmount){
							stampNum=thirdPayAmount;
							thirdPayAmount=0;
							setMaizuokaEnabled(false);
							showMaizuokaAmount(false,0);
							cardDeduct = 0;
						}else{
							stampNum=stampLimit;
							thirdPayAmount=thirdPayAmount-stampLimit;
						}
						
						TextView yinhuaTextView = (TextView)self.findViewById(R.id.yinhua_note);
						// Integer division, so 2050 stamps show as 20.
						yinhuaTextView.setText(""+stampNum/100+"");
						self.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
						self.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
						
					}else{
						stampNum=0;
						if(this.stampLimit > 0){
							TextView yinhuaTextView = (TextView)self.findViewById(R.id.yinhua_note);
							yinhuaTextView.setText(this.stampLimit/100+"");
							self.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
							self.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
						}
					}
					// Written back because buildOrderRequest reads stamp_num from preferences, not
					// from the field.
					SharedPreferences pref=getCommonPreferences();
					Editor editor=pref.edit();
					editor.putInt("stamp_num", stampNum);
					editor.commit();
				}

				//重新计算支付金额
				if(thirdPayAmount==0){
					//无第三方支付
					findViewById(R.id.layout_pay_self).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_pay_third).setVisibility(View.GONE);
					payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
				}else{
					//需要第三方支付
					findViewById(R.id.back_btn).setClickable(true);
					findViewById(R.id.back_btn).setFocusable(true);
					findViewById(R.id.back_btn).setFocusableInTouchMode(true);
					findViewById(R.id.layout_pay_self).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_pay_third).setVisibility(View.VISIBLE);
					//显示银行信息
					updateBankTips();
					setMaizuokaEnabled(true);
					if(preferential != null
							&& preferential.getDiscountFee() != null
							&& !"".equals(preferential.getDiscountFee())
							&& "35".equals(payWay)){
						// The displayed total subtracts the code-35 preferential fee. Example:
						// 3000 owed with fee 500 shows 2500. A result of zero or less, or an
						// unparsable fee, shows the undiscounted amount.
						try {
							int preferentialFee = Integer.parseInt(preferential.getDiscountFee());
							int payFee = thirdPayAmount - preferentialFee;
							if(payFee <= 0){
								payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
							}else{
								payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(payFee+""));
							}
						} catch (Exception e) {
							payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
						}
					}else{
						payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(thirdPayAmount+""));
					}
					//如果支付宝用户
					boolean isAlipayUser=getCommonPreferences().getBoolean("isAlipayUser", false);
					// For users flagged isAlipayUser, only the payway_zhifubao row stays visible
					// and it is restyled as a single framed row.
					if(isAlipayUser){
						findViewById(R.id.payway_caifutong).setVisibility(View.GONE);
						findViewById(R.id.payway_uppay).setVisibility(View.GONE);
						findViewById(R.id.payway_weix).setVisibility(View.GONE);
						findViewById(R.id.payway_baidu).setVisibility(View.GONE);
						((TextView)findViewById(R.id.payway_zhifubao_tv)).setText("");
						findViewById(R.id.payway_zhifubao_line).setVisibility(View.GONE);
						findViewById(R.id.payway_zhifubao).setBackgroundResource(R.drawable.selector_frame_one);
						int leftPadding=findViewById(R.id.payway_caifutong).getPaddingLeft();
						findViewById(R.id.payway_zhifubao).setPadding(leftPadding, 0, 0, 0);
					}
				}
			}


		}
	}

	/**
	 * Blocks submission when a third-party amount is due but no method is chosen. The pay button
	 * is then marked selected and made unclickable before the task starts, so a second tap cannot
	 * create a second order.
	 */
	public final void submitPayment() {
		boolean hasThirdPayment=findViewById(R.id.layout_pay_third).getVisibility()==View.VISIBLE;
		if(hasThirdPayment&&(payWay==null||"".equals(payWay))){
			resetPayWays();
			Toast.makeText(self, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		OrderNew orderRequest = buildOrderRequest();
		if(orderRequest==null||isFinishing()){
			return;
		}
		showLoading("");
		// 更新支付按钮
		self.findViewById(R.id.payway_self).setSelected(true);
		self.findViewById(R.id.payway_self).setClickable(false);
		submitTask= new OrderSubmitTask(self);
		submitTask.execute(orderRequest);
	}

	/**
	 * 银联提示安装对话框
	 * */
	public final void promptInstallUnionPay() {
		// Not shown while the activity is finishing.
		if(isFinishing()){
			return;
		}else{
			DialogUtils.showConfirmDialog(self,
					"完成购买需要安装银联支付控件，是否安装？", "", new PayInstallCheckListener(self));
		}
	}

	/** 支付失败提示对话框 */
	public final void promptPayFailed() {
		// Same guard as the install prompt; retry is handled by PayRetryListener.
		if(isFinishing()){
			return;
		}else{
			DialogUtils.showConfirmDialog(this, "", "", new PayRetryListener(self));
		}
	}
	//打开支付成功界面
	public final void openPaySuccess() {
		// uniqueKey is set by handlePayResult, so when this runs before any result the extra is
		// null.
		Intent intent = new Intent(this, PaySuccessActivity.class);
		intent.putExtra("uniqueKey", uniqueKey);
		LogUtil.info("belsalix_PayActivity", "uniqueKey:" + uniqueKey);
		startActivity(intent);
	}
	public final void onTenPaySuccess(){
		LogUtil.info("belsalix_PayActivity", "==belsalix_PayActivity==tenPaySuccess==");
		// Both outcome handlers hide the payment container, rewind the WebView history and stop
		// polling. They need payWebView, so they only work after showPayWebView has run.
		findViewById(R.id.include_payway).setVisibility(View.GONE); 
		openPaySuccess();
		Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		//回退
		while (payWebView.canGoBack()) {
			payWebView.goBack();
		}
		cancelPollTimer();
	}
	public final void onTenPayFailed(){
		LogUtil.info("belsalix_PayActivity", "==belsalix_PayActivity==tenPaySuccess==");
		findViewById(R.id.include_payway).setVisibility(View.GONE); 
		showMessage(null);
		//回退
		while (payWebView.canGoBack()) {
			payWebView.goBack();
		}
		cancelPollTimer();
	}
	public final void cancelPollTimer() {
		// The field is nulled after cancel so repeated calls, for example on success and then
		// onDestroy, do nothing.
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer=null;
		}
	}
	/**查询百度钱包优惠前清除上次的优惠，以本次查询结果为准*/
	final void onQueryStart() {
		preferential = null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Translates the "pay_result" extra into a handler message: "success" becomes what 7 and
		// "fail" becomes what 6. Any other non-empty value is sent with the default what of 0.
		// super is called only when data is non-null.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String pay_result = bundle.getString("pay_result");
			LogUtil.info("belsalix_PayActivity", "pay_result:" + pay_result);
			if (pay_result != null && !pay_result.equals("")) {
				LogUtil.info("belsalix_PayActivity", "pay_result:" + pay_result);
				Message message = new Message();
				if(pay_result.equalsIgnoreCase("success")){
					message.what = 7;
				}else if(pay_result.equalsIgnoreCase("fail")){
					message.what = 6;
				}
				messageHandler.sendMessage(message);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		//屏蔽物理实体键
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	public void onClick(View v) {
		// Once a seat lock has run out for a seat ticket, every click shows the cancel dialog
		// instead of its normal action.
		if(getApp().seatLocking&&!getApp().hasRemainingTime()&&"seat".equals(ticketType)){
			showCancelSeatDialog();
		}else{
			switch (v.getId()) {
				case R.id.payway_zhifubao:
					bankId=null;
					payWay = "7";
					resetPayWays();
					findViewById(R.id.zhifubao_tv_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					break;
				case R.id.payway_uppay:
					bankId=null;
					payWay = "28";
					resetPayWays();
					findViewById(R.id.uppay_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					break;
				case R.id.payway_weix:
					bankId=null;
					payWay = "38";
					resetPayWays();
					findViewById(R.id.weix_tv_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					break;
				case R.id.payway_baidu:
					// A discount query runs only when switching to code 35 from another code, so
					// tapping it again does not query again.
					boolean switchPreferential =(null == payWay) || !"35".equals(payWay);
					bankId=null;
					payWay = "35";
					resetPayWays();
					findViewById(R.id.baidu_tv_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					if(switchPreferential && DateUtils.isDateExpired("") && !DateUtils.isDateExpired("")){
						OrderNew orderRequest = buildOrderRequest();
						if (orderRequest == null || isFinishing()) {
							break;
						}
						showLoading("正在查询优惠");
						// The old preferential is cleared before the query so that only this
						// query's result is used.
						onQueryStart();
						new PreferentialTask(self).execute(orderRequest);
					}
					break;
				case R.id.payway_caifutong:
					bankId=null;
					payWay = "9";
					resetPayWays();
					findViewById(R.id.caifutong_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					break;
				case R.id.payway_postal:
					bankId=null;
					payWay = "33";
					resetPayWays();
					findViewById(R.id.postal_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
					break;
				case R.id.tip_login_btn:
					// 设置登录页完成后返回支付页
					SharedPreferences pref=getCommonPreferences();
					Editor editor=pref.edit();
					editor.putString("fromtologin", "belsalix_PayActivity");
					editor.commit();
					Intent intent = new Intent(PayActivity.this, LoginActivity.class);
					startActivity(intent);
					break;
				case R.id.payway_maizuoka:
					//百度钱包活动不能与卖座卡同时使用
					if(preferential!= null && "35".equals(payWay)){
						if(!isFinishing()){
							CustomDialogBuilder dialog = new CustomDialogBuilder(this);
							dialog.setTitleText("");
							dialog.setMessageText("百度钱包活动不能与印花/现金券/卖座卡同时使用(如需使用请选择其他支付方式)");
							dialog.setYesButton("", new PayDialogDismissListener(self));
							dialog.show();
						}
					}else {
						Intent oparation = new Intent(this, ScanNoteActivity.class);
						SharedPreferences prefs=getCommonPreferences();
						Editor edit=prefs.edit();
						edit.putString("fromtoScanNote", "belsalix_PayActivity");
						edit.commit();
						// With a card payment already held, the scan-note marker is blanked and
						// the card-payment screen opens instead of the scan screen.
						if (getApp().getBelsalixCardPay() != null) {
							edit.putString("fromtoScanNote", "");
							edit.commit();
							oparation = new Intent(this, MaizuokaPayActivity.class);
						}
						oparation.putExtra("from", "belsalix_PayActivity");
						startActivity(oparation);
					}
					break;
				case R.id.ll_xianjinjuan:
					//百度钱包活动不能与现金券同时使用
					if(preferential!= null && "35".equals(payWay)){
						if(!isFinishing()){
							CustomDialogBuilder dialog = new CustomDialogBuilder(this);
							dialog.setTitleText("");
							dialog.setMessageText("百度钱包活动不能与印花/现金券/卖座卡同时使用(如需使用请选择其他支付方式)");
							dialog.setYesButton("", new PayRetryDismissListener(self));
							dialog.show();
						}
					}else {
						// The current code is stored on the app before this activity finishes and
						// the coupon screen opens.
						getApp().setPayWay(payWay);
						Intent xianjinjuan = new Intent(this, CouponcardActivity.class);
						xianjinjuan.putExtra("from", "belsalix_PayActivity");
						startActivity(xianjinjuan);
						finish();
					}
					
					break;
				case R.id.ll_preferential:
					if(preferential != null && "35".equals(payWay)){
						if(!isFinishing()){
							CustomDialogBuilder dialog = new CustomDialogBuilder(this);
							dialog.setTitleText("");
							dialog.setMessageText("百度钱包活动不能与印花/现金券/卖座卡同时使用(如需使用请选择其他支付方式)");
							dialog.setYesButton("", new PayErrorDismissListener(self));
							dialog.show();
						}
					}else {
						requestSmsCode();
					}
					break;
				case R.id.payway_self:
					MobclickAgent.onEvent(this, "btn_confirm_pay");
					// 确认支付，创建订单
					submitPayment();
					break;
				default:
					break;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static instance stays set until onDestroy clears it.
		instance=this;
		setContentView(R.layout.layout_pay);
		MobclickAgent.onEvent(this, "paySelect");
		getApp().setPayWay(null);
		// userData is saved through saveUserData on each onResume.
		userData = new UserData("支付选择页面", getCommonPreferences().getString("cinemaId", ""), System.currentTimeMillis());
		self=this;
		ticketType =getCommonPreferences().getString("seltickettype", "");
		//初始化数据
		String count = getCommonPreferences().getString("count", null);
		String price = getCommonPreferences().getString("price", null);
		// The same integer-string requirement on price and count as in initData2; the value is
		// recomputed there on onResume.
		totalPrice = Integer.valueOf(price)*Integer.valueOf(count);
		
		findViewById(R.id.back_btn).setOnClickListener(new PaySubmitClickListener(this));
		((LinearLayout)findViewById(R.id.ll_yinhua_checkbox)).setOnClickListener(new YinhuaCheckboxClickListener(this));
		findViewById(R.id.payway_zhifubao).setOnClickListener(this);
		findViewById(R.id.payway_weix).setOnClickListener(this);//微信
		findViewById(R.id.payway_baidu).setOnClickListener(this);//百度
		findViewById(R.id.payway_uppay).setOnClickListener(this);//银联
		findViewById(R.id.payway_caifutong).setOnClickListener(this);
		findViewById(R.id.payway_postal).setOnClickListener(this);
		findViewById(R.id.payway_self).setOnClickListener(this);//确认
		findViewById(R.id.payway_maizuoka).setOnClickListener(this);
		findViewById(R.id.ll_xianjinjuan).setOnClickListener(this);
		findViewById(R.id.include_payway).setVisibility(View.GONE);
		if (!AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		} else {
			//不显示返回功能
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		}

		((TextView)findViewById(R.id.show_text)).setText("");
		boolean isSeat="seat".equals(getCommonPreferences().getString("seltickettype", ""));

		// For seat tickets with a lock active, the timeout handler is started with message 0, and
		// a DynamicCodeCallback is registered with the app.
		if(isSeat){
			if(getApp().seatLocking){
				seatLockHandler.sendEmptyMessage(0);
			}
			getApp().setSession(new DynamicCodeCallback(self));
		}
	}
	
	@Override
	public void onDestroy() {
		LogUtil.verbose("belsalix_PayActivity", "onDestroy");
		// Stops polling so the timer thread does not keep calling into a destroyed activity.
		cancelPollTimer();
		instance=null;
		super.onDestroy();
	}
	public static PayActivity instance = null;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		// Login state is read before initData2 and decides which discount rows are shown
		// afterwards.
		userId = getCommonPreferences().getString("userId", null);
		sessionKey = getCommonPreferences().getString("sessionKey", null);
		initData2();
		
		if(userId==null||"".equals(userId)||sessionKey==null||"".equals(sessionKey)){
			self.findViewById(R.id.ll_yinhua).setVisibility(View.GONE);
			self.findViewById(R.id.ll_xianjinjuan).setVisibility(View.GONE);
			self.findViewById(R.id.ll_preferential).setVisibility(View.VISIBLE);
			self.findViewById(R.id.tip_login_btn).setOnClickListener(this);
			self.findViewById(R.id.ll_preferential).setOnClickListener(this);
			((ImageView)self.findViewById(R.id.tip_login_btn)).setImageResource(R.drawable.selector_top_login_btn);
		}else{
			
			self.findViewById(R.id.tip_login_btn).setVisibility(View.GONE);
			self.findViewById(R.id.ll_preferential).setVisibility(View.GONE);
			self.findViewById(R.id.ll_xianjinjuan).setVisibility(View.VISIBLE);
			stampLimit=getCommonPreferences().getInt("yinhua", 0);
			if(stampLimit>0){
				self.findViewById(R.id.ll_yinhua).setVisibility(View.VISIBLE);
			}
			// Coupons, cards and stamp count load once while the app flag is clear. The flag is
			// set as soon as the tasks start, not when they finish.
			if(!getApp().isPayDataLoaded()){
				self.showLoading("");
				new LoadCashCardTask(self).execute();
				
				//加载卖座卡列表
				new CardLoadTask(self).execute();
				
				new YinHuaCountTask(this).execute(userId,sessionKey);
				getApp().setPayDataLoaded(true);
			}
		}
		
		//百度钱包活动展示
		if(DateUtils.isDateExpired("") && !DateUtils.isDateExpired("")){
			findViewById(R.id.baidu_discount).setVisibility(View.VISIBLE);
			ticketType = getCommonPreferences().getString("seltickettype", "");
			if("seat".equals(ticketType)){
				((TextView)findViewById(R.id.baidu_discount)).setText("");
			}else {
				((TextView)findViewById(R.id.baidu_discount)).setText("");
			}
		}else {
			findViewById(R.id.baidu_discount).setVisibility(View.GONE);
		}
		// Under a code-35 preferential, the total set by initData2 is replaced by the
		// preferential's discount price.
		if(preferential != null && "35".equals(payWay)){
			TextView payTotalPriceTextView = (TextView)self.findViewById(R.id.pay_payTotalPrice);
			payTotalPriceTextView.setText(com.belsalix.tuangou.server.util.PriceUtil.parseCentsToYuanFixed(preferential.getDiscountPrice()));
		}
		
		cashCardId = getCommonPreferences().getString("cashCard_cardID", "");//客户选择的现金券ID
		String cashCardPayLimit = getCommonPreferences().getString("cashCard_payLimit", "");//惠券支付限制
		//惠券可用支付方式
		if(!com.belsalix.tuangou.server.util.StringUtil.isBlank(cashCardId) && !com.belsalix.tuangou.server.util.StringUtil.isBlank(cashCardPayLimit)){
			updatePayWayState(cashCardPayLimit);
		}else{
			updatePayWayState(null);
		}
		
		super.onResume();
		MobclickAgent.onResume(this);
		saveUserData(userData);
	}
}
