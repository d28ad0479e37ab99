/*
 * Runs the pay screen through its ways of paying, from launch, with AppDriver and Robolectric's
 * dialog and toast shadows. Helpers reach the pay screen in one of two ways: buying exchange
 * tickets as a logged-in user, or locking a seat as a guest. Other helpers apply a member card,
 * confirm the payment and log a guest in by SMS. Tests then check the screen's views and the prefs
 * the screens write ("my_orderId", "seat_orderId", "sessionKey"). They also check the order state
 * the server reports. Each test assigns d so the @After hook stops the driver.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.start;
import static com.belsalix.tuangou.JobSteps.tapSeats;
import static com.belsalix.tuangou.JobSteps.toSeatMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;

import server.BackendServer;

/**
 * Payment and payment success, from the main program's start: the pay screen reached through
 * exchange tickets (cinema → 购买通兑票 → order) or a seat lock, member cards and stamps applied,
 * the payment SDK stand-ins (cancelled / not installed), the guest's SMS login, and the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	/**
	 * The phone the guest types on the order confirmation; smsLogin reads back the code the server
	 * sent to this same number.
	 */
	private static final String GUEST_PHONE = "13900000001";
	private AppDriver d;

	@After
	public void tearDown() {
		if (d != null) {
			d.stop();
		}
	}

	/** Cinemas tab → 南山星光影城 → 购买通兑票 → 2D通兑券 (2 × ¥30) → 确认订单 → the pay screen. */
	private PayActivity payForExchangeTickets() {
		d.click(R.id.ll_page_cinema);
		d.clickWhenShown("南山星光影城");
		d.clickWhenShown("购买通兑票");
		d.clickWhenShown("2D通兑券");
		d.click(R.id.orderconfirm_gotoConfirm);
		return d.awaitScreen(PayActivity.class);
	}

	/** 星海远航 → 选座购票 → 南山星光影城 → tomorrow 10:00 → one seat (¥45) → a guest's order → the pay screen. */
	private PayActivity guestPaysForASeat(String seat) {
		tapSeats(d, toSeatMap(d, "南山星光影城", "10:00"), seat);
		d.click(R.id.btn_paysure);
		return guestConfirmsTheOrder();
	}

	/** On the order confirmation: the guest's phone → 确认订单 → buying without login → the pay screen. */
	private PayActivity guestConfirmsTheOrder() {
		d.awaitScreen(OrderConfirmActivity.class);
		d.type(R.id.order_pay_phone, GUEST_PHONE);
		d.click(R.id.orderconfirm_gotoConfirm);
		// The prompt offers buying without logging in; choosing it moves on to the pay screen.
		d.clickWhenShown("好"); // buy without logging in
		return d.awaitScreen(PayActivity.class);
	}

	/** 使用会员卡 → 卡号密码查询: the stored-value card 80000002 covers the order. */
	private void payWithMemberCard() {
		d.click(R.id.payway_maizuoka);
		d.clickWhenShown("卡号密码查询");
		d.type(R.id.mc_cardNo, "80000002");
		d.type(R.id.mc_password, "654321");
		d.click(R.id.mc_submit);
		// The card is looked up by number and password on its own screen, and 确定 there returns to
		// the pay screen with the card applied.
		d.awaitScreen(MaizuokaPayActivity.class);
		d.clickWhenShown("确定");
		d.current(PayActivity.class);
	}

	/** Clicks 确认支付 and runs the program until the payment answers with a new dialog or another screen. */
	private void confirmPay() {
		// Remembers the dialog already shown, so that the wait can tell a new dialog from the old
		// one.
		final Dialog before = ShadowDialog.getLatestDialog();
		d.click(R.id.payway_self);
		// Ends when a new dialog is showing or another activity is in front, whichever way the
		// chosen payment answers.
		d.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				|| !(d.current() instanceof PayActivity));
	}

	/** The guest asks for the SMS code on the pay screen and types the code sent (or a wrong one) into its popup. */
	private void smsLogin(PayActivity pay, boolean right) {
		d.click(R.id.ll_preferential);
		// The popup field is set only after the click, so the wait also guards against reading
		// null.
		d.await(() -> pay.smsPopup != null && pay.smsPopup.isShowing());
		// Reads the code the server recorded for the guest's phone.
		String code = BackendServer.lastSmsCode(GUEST_PHONE);
		// A wrong code is the right one plus one, kept to four digits: "0427" becomes "0428" and
		// "9999" wraps to "0000", so it always differs from the code sent.
		code = right ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
		((TextView) pay.smsPopup.getContentView().findViewById(R.id.mlogin_code)).setText(code);
		pay.smsPopup.getContentView().findViewById(R.id.dialog_yes).performClick();
		// The loading view covers the screen while the login request runs; its hiding marks the
		// end of the login.
		d.await(() -> pay.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE);
	}

	/** The state of the order as the user's order list at the stand-in gives it ("0" unpaid, "2" paid). */
	private String orderStatus(String orderId) {
		PostSearchOrder q = new PostSearchOrder();
		q.setUserId(prefs().getString("userId", ""));
		q.setSessionKey(prefs().getString("sessionKey", ""));
		q.setOrderID(orderId);
		q.setPage("-1");
		q.setOrderType("0");
		// Queries the list for this order id and takes the first entry; if the server returns no
		// order, get(0) throws and the test fails.
		return new ServerDataAccess().getOrders("-1", q, new StringBuffer()).getOrderList().get(0).getOrderStatus();
	}

	@Test
	public void paysAnOrderInFullWithAMemberCard() {
		d = start(true);
		payForExchangeTickets();
		assertEquals("60.00", d.text(R.id.pay_orderTotalPrice));
		// The order total is 2 × ¥30 = 60.00, and the amount to pay is ¥5 lower because the user's
		// stamps are applied first.
		assertEquals("55.00", d.text(R.id.pay_payTotalPrice)); // the user's 500 stamps are taken first

		payWithMemberCard();
		assertEquals("0.00", d.text(R.id.pay_payTotalPrice));
		// With nothing left to pay, the third-party payment section is hidden.
		assertEquals(View.GONE, d.current().findViewById(R.id.layout_pay_third).getVisibility());

		d.click(R.id.payway_self);
		d.awaitScreen(PaySuccessActivity.class);
		d.await(() -> "出票成功".equals(d.text(R.id.paysuccess_status)));
		// The confirmation code must be exactly eight digits.
		assertTrue(d.text(R.id.paysuccess_confirmcode).matches("\\d{8}"));
		assertEquals("2D通兑券 x2", d.text(R.id.paysuccess_film));
		String orderId = prefs().getString("my_orderId", "");
		assertEquals("订单号: " + orderId, d.text(R.id.paysuccess_orderId));
		// "2" is the paid state, as orderStatus describes.
		assertEquals("2", orderStatus(orderId));
		// The cinema bought from is collected.
		for (CinemaInfo c : new ServerDataAccess().getCinemas("10", prefs().getString("userId", ""),
				prefs().getString("sessionKey", ""))) {
			// Only the cinema bought from is checked; other cinemas may carry any collect flag.
			if ("1001".equals(c.getCinemaID())) {
				assertEquals("1", c.getCollectFlag());
			}
		}

		// 查看我的订单: the main screen on the user's tab, which opens the order list; the pay flow is closed.
		d.click(R.id.paysuccess_orders);
		d.awaitScreen(MyTicketsActivity.class);
		// The static instance is expected to be null once the pay flow has closed.
		assertTrue(PayActivity.instance == null);
		d.back();
		// Back from the order list lands on MainActivity with its menu on page index 5, the user's
		// tab.
		assertEquals(5, d.current(MainActivity.class).menuPage.currentIndex);
	}

	@Test
	public void aPaymentSdkAnswersCancelledAndTheOrderStaysUnpaid() {
		d = start(true);
		payForExchangeTickets();
		d.click(R.id.payway_zhifubao);
		confirmPay();

		// The order is made, AliPay's stand-in answers "cancelled": the cancel dialog, no success screen.
		PayActivity pay = d.current(PayActivity.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// AppDriver.reached lists the class names of the activities reached; the success screen
		// must not be among them.
		assertFalse(d.reached().contains(PaySuccessActivity.class.getName()));
		assertEquals("0", orderStatus(prefs().getString("my_orderId", "")));
		// The pay screen stays open so that another way of paying can still be chosen.
		assertFalse(pay.isFinishing());
	}

	@Test
	public void aGuestGetsAnSmsCodeAndLogsInFromThePayScreen() {
		d = start(false);
		PayActivity pay = guestPaysForASeat("4:7");
		// A guest sees the SMS login row; the row at ll_xianjinjuan is expected only after login,
		// as the checks below show.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.ll_xianjinjuan).getVisibility());

		smsLogin(pay, true);
		assertFalse("".equals(prefs().getString("sessionKey", "")));
		assertEquals(View.GONE, pay.findViewById(R.id.ll_preferential).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_xianjinjuan).getVisibility());

		// The seats the guest locked are ordered under the new account (AliPay's stand-in then cancels).
		confirmPay();
		// The order placed after login reuses the lock taken as a guest, so both prefs hold the
		// same id.
		assertEquals(prefs().getString("seat_orderId", ""), prefs().getString("my_orderId", ""));
		assertEquals("0", orderStatus(prefs().getString("my_orderId", "")));
	}

	@Test
	public void aGuestBuyingGoodsWithTheTicketPaysAndTheCinemaIsCollected() {
		d = start(false);
		// This cinema's ticket comes with goods, so the goods screen comes between the seat lock
		// and the order confirmation.
		tapSeats(d, toSeatMap(d, "福田中心影院", "12:00"), "3:1");
		d.click(R.id.btn_paysure);
		d.awaitScreen(GoodsActivity.class);
		d.click(R.id.goods_next);
		// guestConfirmsTheOrder returns the pay screen, where the guest logs in before paying by
		// card.
		smsLogin(guestConfirmsTheOrder(), true);
		payWithMemberCard();
		d.click(R.id.payway_self);
		d.awaitScreen(PaySuccessActivity.class);
		d.await(() -> "出票成功".equals(d.text(R.id.paysuccess_status)));
		assertEquals("福田中心影院", d.text(R.id.paysuccess_cinema));
		// 返回首页 → cinemas: the cinema bought from is among the favourites.
		d.click(R.id.paysuccess_home);
		d.click(R.id.ll_page_cinema);
		d.awaitText("收藏影院");
		// The cinema's name must come right after the 收藏影院 heading in the screen's text order,
		// that is, first among the favourites.
		assertTrue(d.texts().toString(), d.texts().indexOf("福田中心影院") == d.texts().indexOf("收藏影院") + 1);
	}

	@Test
	public void wrongSmsCodeKeepsTheGuestAndOtherPayWaysLeaveTheOrderUnpaid() {
		d = start(false);
		PayActivity pay = guestPaysForASeat("4:7");
		smsLogin(pay, false);
		// A failed login leaves no session key in prefs and keeps the guest's SMS row.
		assertEquals("", prefs().getString("sessionKey", ""));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_preferential).getVisibility());

		// UnionPay: the plug-in is missing → install prompt → still missing → the failure prompt.
		d.click(R.id.payway_uppay);
		confirmPay();
		assertTrue(d.texts().contains("完成购买需要安装银联支付控件，是否安装？"));
		d.clickDialogButton(R.id.dialog_yes);
		// After yes, the plug-in is still missing, so a further dialog replaces the install
		// prompt.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(d.texts().contains("完成购买需要安装银联支付控件，是否安装？"));
		// Dismissing it lets the next clicks reach the pay screen.
		ShadowDialog.getLatestDialog().dismiss();

		// WeChat pay: not installed.
		d.click(R.id.payway_weix);
		d.click(R.id.payway_self);
		// The toast appears asynchronously; the wait looks for the word first, then the exact text
		// is asserted.
		d.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("微信"));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		// Web pay (财付通): the order's pay page opens in the screen, polled for its trade_status; back closes it.
		d.click(R.id.payway_caifutong);
		d.click(R.id.payway_self);
		// The web pay area becomes visible once the pay page is loaded into the screen.
		d.await(() -> pay.findViewById(R.id.include_payway).getVisibility() == View.VISIBLE);
		// The page's URL ends with the order id the app saved under "my_orderId".
		assertTrue(pay.payWebView.getUrl().endsWith("/pay/" + prefs().getString("my_orderId", "")));
		assertTrue(pay.pollTimer != null);
		d.back();
		assertEquals(View.GONE, pay.findViewById(R.id.include_payway).getVisibility());
		// Back both hides the web area and clears the poll timer, so no polling goes on after the
		// page is closed.
		assertTrue(pay.pollTimer == null);
		assertFalse(d.reached().contains(PaySuccessActivity.class.getName()));
	}
}
