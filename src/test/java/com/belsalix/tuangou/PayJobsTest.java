package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;

import server.BackendServer;

/**
 * Issue 9, payment and payment success, from the main program's start: the pay screen reached through
 * exchange tickets (cinema → 购买通兑票 → order) or a seat lock, member cards, coupons and stamps applied,
 * the payment SDK stand-ins (cancelled / not installed), the guest's SMS login, and the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private static final String GUEST_PHONE = "13900000001";
	private AppDriver d;

	@After
	public void tearDown() {
		if (d != null) {
			d.stop();
		}
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Common", 0);
	}

	/** Starts the main program with the guide, the city choice (深圳) and the city's ad (shown 3 times) done. */
	private void start(boolean loggedIn) {
		prefs().edit().putString("first_enter", "0").putString("cityId", "10").putString("cityName", "深圳")
				.putString("gps_city", "深圳").putString("adSec", "1").putString("displayTimes", "3").commit();
		d = AppDriver.startServerOnly();
		if (loggedIn) {
			// What LoginActivity stores after a password login against the stand-in.
			User u = new ServerDataAccess().login("13800000000", "123456", "1", "1", "31", "1");
			prefs().edit().putString("sessionKey", u.getSessionKey()).putString("userId", u.getUserId())
					.putString("headPic", u.getHeadImgPath()).putString("nickname", u.getNickName())
					.putString("alipayAccessToken", u.getAlipayAccessToken()).putInt("yinhua", u.getYinHuaCount())
					.putString("phone", u.getMobile()).commit();
		}
		d.launch("com.belsalix.tuangou.EnterActivity");
	}

	/** Cinemas tab → 南山星光影城 → 购买通兑票 → 2D通兑券 (2 × ¥30) → 确认订单 → the pay screen. */
	private PayActivity payForExchangeTickets() {
		d.click(R.id.ll_page_cinema);
		tap("南山星光影城");
		tap("购买通兑票");
		tap("2D通兑券");
		d.click(R.id.orderconfirm_gotoConfirm);
		return await(PayActivity.class);
	}

	/** 星海远航 → 选座购票 → 南山星光影城 → tomorrow 10:00 → one seat (¥45) → a guest's order → the pay screen. */
	private PayActivity guestPaysForASeat(String seat) {
		await(() -> d.findText("星海远航") != null);
		clickItem("星海远航");
		tap("选座购票");
		tap("南山星光影城");
		tap("明天 " + new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		tap("10:00");
		final SelectSeatActivity seats = await(SelectSeatActivity.class);
		await(() -> seats.seatLines != null && !seats.seatLines.isEmpty());
		for (SeatLine l : seats.seatLines) {
			for (SeatInfo i : l.getSeatInfos()) {
				if (!i.isNoSeat() && seat.equals(i.getRowId() + ":" + i.getColumnId())) {
					i.getTextView().performClick();
				}
			}
		}
		d.click(R.id.btn_paysure);
		await(OrderConfirmActivity.class);
		d.type(R.id.order_pay_phone, GUEST_PHONE);
		d.click(R.id.orderconfirm_gotoConfirm);
		tap("好"); // buy without logging in
		return await(PayActivity.class);
	}

	/** Runs the program until {@code done} holds (background work may take a while on a slow host), at most 20 s of its clock. */
	private void await(BooleanSupplier done) {
		for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
			d.settle(250);
		}
	}

	private <T extends Activity> T await(final Class<T> screen) {
		await(() -> screen.isInstance(d.current()));
		return d.current(screen);
	}

	/** Clicks 确认支付 and runs the program until the payment answers with a new dialog or another screen. */
	private void confirmPay() {
		final Dialog before = ShadowDialog.getLatestDialog();
		d.click(R.id.payway_self);
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				|| !(d.current() instanceof PayActivity));
	}

	/** Clicks the view showing {@code text} once it shows. */
	private void tap(final String text) {
		await(() -> d.findText(text) != null);
		d.clickText(text);
	}

	/** Clicks the list row holding the text, as a tap on the row does. */
	private void clickItem(String text) {
		View v = d.findText(text);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		d.settle(1000);
	}

	/** Clicks a button (dialog_yes / dialog_no) of the showing custom dialog, whose text may be empty. */
	private void clickDialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		d.settle(1000);
	}

	private String text(int id) {
		return ((TextView) d.current().findViewById(id)).getText().toString();
	}

	/** The guest asks for the SMS code on the pay screen and types the code sent (or a wrong one) into its popup. */
	private void smsLogin(PayActivity pay, boolean right) {
		d.click(R.id.ll_preferential);
		await(() -> pay.smsPopup != null && pay.smsPopup.isShowing());
		String code = BackendServer.lastSmsCode(GUEST_PHONE);
		code = right ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
		((TextView) pay.smsPopup.getContentView().findViewById(R.id.mlogin_code)).setText(code);
		pay.smsPopup.getContentView().findViewById(R.id.dialog_yes).performClick();
		await(() -> pay.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
	}

	/** The state of the order as the user's order list at the stand-in gives it ("0" unpaid, "2" paid). */
	private String orderStatus(String orderId) {
		PostSearchOrder q = new PostSearchOrder();
		q.setUserId(prefs().getString("userId", ""));
		q.setSessionKey(prefs().getString("sessionKey", ""));
		q.setOrderID(orderId);
		q.setPage("-1");
		q.setOrderType("0");
		return new ServerDataAccess().getOrders("-1", q, new StringBuffer()).getOrderList().get(0).getOrderStatus();
	}

	@Test
	public void paysAnOrderInFullWithAMemberCard() {
		start(true);
		payForExchangeTickets();
		assertEquals("60.00", text(R.id.pay_orderTotalPrice));
		assertEquals("55.00", text(R.id.pay_payTotalPrice)); // the user's 500 stamps are taken first

		// 使用会员卡 → 卡号密码查询: the stored-value card 80000002 covers the order.
		d.click(R.id.payway_maizuoka);
		tap("卡号密码查询");
		d.type(R.id.mc_cardNo, "80000002");
		d.type(R.id.mc_password, "654321");
		d.click(R.id.mc_submit);
		await(MaizuokaPayActivity.class);
		tap("确定");
		d.current(PayActivity.class);
		assertEquals("0.00", text(R.id.pay_payTotalPrice));
		assertEquals(View.GONE, d.current().findViewById(R.id.layout_pay_third).getVisibility());

		d.click(R.id.payway_self);
		await(PaySuccessActivity.class);
		await(() -> "出票成功".equals(text(R.id.paysuccess_status)));
		assertTrue(text(R.id.paysuccess_confirmcode).matches("\\d{8}"));
		assertEquals("2D通兑券 x2", text(R.id.paysuccess_film));
		String orderId = prefs().getString("my_orderId", "");
		assertEquals("订单号: " + orderId, text(R.id.paysuccess_orderId));
		assertEquals("2", orderStatus(orderId));
		// The cinema bought from is collected.
		for (CinemaInfo c : new ServerDataAccess().getCinemas("10", prefs().getString("userId", ""),
				prefs().getString("sessionKey", ""))) {
			if ("1001".equals(c.getCinemaID())) {
				assertEquals("1", c.getCollectFlag());
			}
		}

		// 查看我的订单: the main screen on the user's tab, which opens the order list; the pay flow is closed.
		d.click(R.id.paysuccess_orders);
		await(MyTicketsActivity.class);
		assertTrue(PayActivity.instance == null);
		d.back();
		assertEquals(5, d.current(MainActivity.class).menuPage.currentIndex);
	}

	@Test
	public void aPaymentSdkAnswersCancelledAndTheOrderStaysUnpaid() {
		start(true);
		payForExchangeTickets();
		d.click(R.id.payway_zhifubao);
		confirmPay();

		// The order is made, AliPay's stand-in answers "cancelled": the cancel dialog, no success screen.
		PayActivity pay = d.current(PayActivity.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("6001", com.belsalix.tuangou.server.mobilepay.Result.resultStatus);
		assertFalse(d.reached().contains(PaySuccessActivity.class.getName()));
		assertEquals("0", orderStatus(prefs().getString("my_orderId", "")));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void aCouponCodeIsCheckedByTheBackend() {
		start(true);
		payForExchangeTickets();
		d.click(R.id.ll_xianjinjuan);
		await(CouponcardActivity.class);
		d.click(R.id.add_btn);

		// A code the backend does not know is refused.
		d.type(R.id.couponCard_Num, "QUAN9999");
		d.click(R.id.btn_bindCouponCard);
		await(() -> d.texts().contains("本现金券无效"));
		assertTrue(d.texts().contains("本现金券无效"));
		clickDialogButton(R.id.dialog_yes);

		// A good one is bound, listed, and taken back to the pay screen: ¥60 − ¥10 coupon − ¥5 stamps.
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.click(R.id.btn_bindCouponCard);
		await(() -> d.texts().contains("绑定成功"));
		clickDialogButton(R.id.dialog_yes);
		await(() -> d.texts().contains("￥10"));
		d.click(R.id.btn_use_couponcard);
		await(PayActivity.class);
		assertEquals(1000, prefs().getInt("cashCard_cardValue", 0));
		assertEquals("45.00", text(R.id.pay_payTotalPrice));
	}

	@Test
	public void aGuestGetsAnSmsCodeAndLogsInFromThePayScreen() {
		start(false);
		PayActivity pay = guestPaysForASeat("4:7");
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.ll_xianjinjuan).getVisibility());

		smsLogin(pay, true);
		assertFalse("".equals(prefs().getString("sessionKey", "")));
		assertEquals(View.GONE, pay.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_xianjinjuan).getVisibility());

		// The seats the guest locked are ordered under the new account (AliPay's stand-in then cancels).
		confirmPay();
		assertEquals(prefs().getString("seat_orderId", ""), prefs().getString("my_orderId", ""));
		assertEquals("0", orderStatus(prefs().getString("my_orderId", "")));
	}

	@Test
	public void wrongSmsCodeKeepsTheGuestAndOtherPayWaysLeaveTheOrderUnpaid() {
		start(false);
		PayActivity pay = guestPaysForASeat("4:7");
		smsLogin(pay, false);
		assertEquals("", prefs().getString("sessionKey", ""));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_preferential).getVisibility());

		// UnionPay: the plug-in is missing → install prompt → still missing → the failure prompt.
		d.click(R.id.payway_uppay);
		confirmPay();
		assertTrue(d.texts().contains("完成购买需要安装银联支付控件，是否安装？"));
		clickDialogButton(R.id.dialog_yes);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(d.texts().contains("完成购买需要安装银联支付控件，是否安装？"));
		ShadowDialog.getLatestDialog().dismiss();

		// WeChat pay: not installed.
		d.click(R.id.payway_weix);
		d.click(R.id.payway_self);
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("微信"));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		// Web pay (财付通): the order's pay page opens in the screen, polled for its trade_status; back closes it.
		d.click(R.id.payway_caifutong);
		d.click(R.id.payway_self);
		await(() -> pay.findViewById(R.id.include_payway).getVisibility() == View.VISIBLE);
		assertTrue(pay.payWebView.getUrl().endsWith("/pay/" + prefs().getString("my_orderId", "")));
		assertTrue(pay.pollTimer != null);
		d.back();
		assertEquals(View.GONE, pay.findViewById(R.id.include_payway).getVisibility());
		assertTrue(pay.pollTimer == null);
		assertFalse(d.reached().contains(PaySuccessActivity.class.getName()));
	}
}
