/*
 * Robolectric tests of member cards and cash coupons, run through AppDriver. setUp prepares a
 * phone with a camera, stores a returning user's settings and starts the backend; each test logs
 * in, opens the mine page and walks screens by their texts. Some tests build state directly
 * through ServerDataAccess, such as bound coupons, a bound card or orders, and then check both the
 * screens and what the backend reports. Helpers encode the card lookups in the same requests the
 * program sends.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.loggedIn;
import static com.belsalix.tuangou.JobSteps.openMinePage;
import static com.belsalix.tuangou.JobSteps.phoneWithCamera;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.returningUser;
import static com.belsalix.tuangou.JobSteps.seatOrder;
import static com.belsalix.tuangou.JobSteps.showQrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.object.requestob.BindBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;

/**
 * The jobs of member cards and cash coupons in the main program, from its start: binding a coupon and seeing it in
 * the list, coupons refused by their rules (at binding and when paying), looking a card up by number and password,
 * its detail, binding and unbinding it, paying an order with it on the card-pay screen, and a scanned QR code leading
 * to the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
	private AppDriver d;

	@Before
	public void setUp() {
		phoneWithCamera();
		// what the guide and the city choice leave behind: the start goes straight to the main screen
		returningUser("11", "上海", "上海").commit();
		d = AppDriver.startServerOnly();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** How many tickets of card 80000001 are used, as the stand-in tells the app. */
	private static String cardUsedCount() {
		PostBelsalixKa query = new PostBelsalixKa();
		// Type "1" looks the card up by its QR text, RSA-encrypted, instead of the number and
		// password that type "2" takes.
		query.setType("1");
		query.setContent(AppUtils.rsaEncrypt("QR80000001"));
		return new ServerDataAccess().getCardInfo(query, new StringBuffer()).getCardUsedCount();
	}

	private void assertShows(String text) {
		// The whole text must match, and the failure message lists every text shown.
		assertTrue(d.texts().toString(), d.texts().contains(text));
	}

	/** My page → 我的卡 → 卡号密码查询 → the card's number and password → 查询. */
	private void lookUpCard(String number, String password) {
		d.clickText("我的卡");
		// Each intermediate screen is checked, so a wrong turn fails at that step; the caller
		// checks where 查询 leads, since success and refusal end on different screens.
		d.current(ScanNoteActivity.class);
		d.clickText("卡号密码查询");
		d.current(SearchCardActivity.class);
		d.type(R.id.mc_cardNo, number);
		d.type(R.id.mc_password, password);
		d.click(R.id.mc_submit);
	}

	/** My page → 待付订单 → the order → the pay screen. */
	private void openPayScreen() {
		d.clickText("待付订单");
		d.current(PayForOrderActivity.class);
		d.clickText("城市之光");
		d.current(PayActivity.class);
	}

	@Test
	public void bindACouponAndSeeItInTheList() {
		loggedIn();
		openMinePage(d);
		d.clickText("代金券");
		d.current(CouponcardActivity.class);
		d.click(R.id.add_btn);
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.clickText("绑定");
		assertShows("绑定成功");
		d.clickText("确定");
		// the list is loaded again and the coupon just bound is told
		assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.startsWith("绑定的现金券: 10元 有效期: ")));
		d.clickText("确定");
		d.back(); // the bind panel slides away, the list stays
		d.current(CouponcardActivity.class);
		assertShows("￥10");
		assertShows("每个订单能用10元");
		assertShows("适用于所有影院");
	}

	@Test
	public void theCinemasACouponIsFor() {
		User u = loggedIn();
		// Bound through the backend directly, so the list shows the coupon when it first loads.
		new ServerDataAccess().bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN3000");
		openMinePage(d);
		d.clickText("代金券");
		assertShows("适用于2家影院");
		d.click(R.id.xianjinka_cinemas_detial);
		d.current(CashCardSupportInfoActivity.class);
		assertShows("南山星光影城");
		assertShows("福田中心影院");
	}

	@Test
	public void couponsRefusedByTheirRules() {
		loggedIn();
		openMinePage(d);
		d.clickText("代金券");
		d.click(R.id.add_btn);
		d.clickText("绑定");
		assertShows("[toast] 请输入激活码");
		// Each pair is a code and the message it gets; every refusal is dismissed with 确定 before
		// the next code is typed.
		String[][] refused = { { "QUANOLD", "本现金券已过有效期" }, { "QUAN9999", "本现金券无效" } };
		for (String[] r : refused) {
			d.type(R.id.couponCard_Num, r[0]);
			d.clickText("绑定");
			assertShows(r[1]);
			d.clickText("确定");
		}
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.clickText("绑定");
		// The first 确定 closes the success message, the second the notice that lists the bound
		// coupon.
		d.clickText("确定");
		d.clickText("确定");
		d.type(R.id.couponCard_Num, "QUAN1000");
		// Binding the same code a second time is refused.
		d.clickText("绑定");
		assertShows("你已经绑定过本现金券");
		d.clickText("确定");
		d.back();
		assertShows("￥10");
		assertFalse(d.texts().toString(), d.texts().contains("￥5"));
	}

	@Test
	public void couponRulesWhenPaying() {
		User u = loggedIn();
		ServerDataAccess api = new ServerDataAccess();
		api.bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN1000");
		api.bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN2000");
		seatOrder(u, false);
		openMinePage(d);
		// The two coupons bound above.
		assertEquals("2张", d.text(R.id.couponcardValue));
		openPayScreen();
		d.click(R.id.ll_xianjinjuan);
		d.current(CouponcardActivity.class);
		// a 35 yuan order: the coupon for orders of 50 yuan is left out
		assertShows("每个订单能用10元");
		assertFalse(d.texts().toString(), d.texts().contains("满50元能用20元"));
		d.tapText("使用");
		assertShows("[toast] 您选择的现金抵扣券可抵扣10.0元 ");
		d.current(PayActivity.class);
		assertEquals("10.0", d.text(R.id.xianjinjuan_note));
		assertEquals("20.00", d.text(R.id.pay_payTotalPrice)); // ¥35 − ¥10 coupon − ¥5 stamps
		// 1000 is the 10 yuan deducted, kept in hundredths, with the chosen coupon's code beside
		// it.
		assertEquals(1000, prefs().getInt("cashCard_cardValue", 0));
		assertEquals("QUAN1000", prefs().getString("cashCard_cardID", ""));
	}

	@Test
	public void lookUpACardOpenItsDetailBindAndUnbindIt() {
		User u = loggedIn();
		openMinePage(d);
		lookUpCard("80000001", "123456");
		d.current(CardInfoActivity.class);
		assertEquals("80000001", d.text(R.id.card_no));
		assertEquals("示例观影次卡", d.text(R.id.card_level));
		assertEquals("8张", d.text(R.id.card_usageCounter));
		assertEquals("全国通兑", d.text(R.id.card_uesdLimit));
		assertEquals("绑定示例卡到账户>", d.text(R.id.card_bind));

		d.click(R.id.card_bind);
		assertShows("示例卡绑定成功,是否查看我的示例卡");
		assertEquals("解除绑定>", d.text(R.id.card_bind));
		d.clickText("确定");
		// back on my cards, which now lists it
		d.current(ScanNoteActivity.class);
		assertShows("我的乐票卡");
		assertShows("80000001");
		// The card just bound is the account's only one.
		assertEquals("80000001", new ServerDataAccess().getMyCards(u.getUserId(), u.getSessionKey(), null).get(0).getCardNum());

		d.clickText("80000001");
		d.current(CardInfoActivity.class);
		assertEquals("解除绑定>", d.text(R.id.card_bind));
		d.click(R.id.card_bind);
		d.clickText("确认解除");
		assertShows("[toast] 解绑成功");
		assertEquals("绑定示例卡到账户>", d.text(R.id.card_bind));
		assertTrue(new ServerDataAccess().getMyCards(u.getUserId(), u.getSessionKey(), null).isEmpty());
	}

	@Test
	public void cardLookUpRefusals() {
		loggedIn();
		openMinePage(d);
		lookUpCard("80000001", "000000");
		d.current(SearchCardActivity.class);
		// A wrong password keeps the search screen open with an error.
		assertEquals("卡号或密码错误", d.text(R.id.mc_error_info));
		d.type(R.id.mc_password, "");
		d.click(R.id.mc_submit);
		// The empty password is reported while the card number is still filled; clearing the
		// number then gets its own message.
		assertEquals("密码不能为空", d.text(R.id.mc_error_info));
		d.type(R.id.mc_cardNo, "");
		d.click(R.id.mc_submit);
		assertEquals("卡号不能为空", d.text(R.id.mc_error_info));
		d.back();
		d.clickText("电子兑换码查询");
		d.type(R.id.mc_exchangeCode, "8000000");
		d.click(R.id.mc_submit);
		assertEquals("验证错误", d.text(R.id.mc_error_info));
		d.back();
		// the help notes
		d.clickText("使用帮助");
		d.current(BuyNoteActivity.class);
		assertShows("成功兑换订座票后，观看任何影片均不需要补差价");
	}

	@Test
	public void payAnOrderWithABoundCard() {
		User u = loggedIn();
		// what binding the card (CardInfoActivity's BindCardTask) leaves behind
		BindBelsalixKa bind = new BindBelsalixKa();
		bind.setUsername(u.getUserId());
		bind.setSessionkey(u.getSessionKey());
		bind.setType("2");
		bind.setContent(AppUtils.rsaEncrypt("80000001|" + Md5Util.md5("123456")));
		bind.setBindType("1");
		assertTrue(new ServerDataAccess().bindBelsalixKa(bind, new StringBuffer()));
		seatOrder(u, false);
		openMinePage(d);
		openPayScreen();
		d.click(R.id.payway_maizuoka);
		// my cards, each checked against the order
		d.current(ScanNoteActivity.class);
		assertShows("80000001");
		d.click(R.id.btn_use_couponcard);
		d.current(MaizuokaPayActivity.class);
		assertShows("共使用1张卖座卡抵扣1张电影票");
		d.clickText("确定");
		d.current(PayActivity.class);
		// The card covers the order's one ticket, so nothing is left to pay.
		assertEquals("0.00", d.text(R.id.pay_payTotalPrice));
		d.clickText("确认支付");
		d.settle(2000);
		d.current(PaySuccessActivity.class);
		assertShows("出票成功");
		// The count the backend reports for the card after this payment.
		assertEquals("3", cardUsedCount());
	}

	@Test
	public void aScannedCardQrCodeLeadsToThatCard() throws Exception {
		loggedIn();
		openMinePage(d);
		d.clickText("我的卡");
		d.clickText("扫描二维码查询");
		showQrCode(d, "QR80000001");
		// AppDriver.settle waits only for AsyncTask's pool, so real time is given to the decoder
		// first.
		Thread.sleep(300); // decoding runs on its own thread
		d.settle(2000);
		d.current(CardInfoActivity.class);
		assertEquals("80000001", d.text(R.id.card_no));
		assertEquals("8张", d.text(R.id.card_usageCounter));
	}

	@Test
	public void aTicketCardWithNoTicketsLeftOpensItsRechargeScreen() {
		User u = loggedIn();
		// Eight card-paid orders match the 8张 the lookup test shows, leaving no ticket on the
		// card.
		for (int i = 0; i < 8; i++) {
			seatOrder(u, true); // the card's tickets left, used up
		}
		openMinePage(d);
		lookUpCard("80000001", "123456");
		d.clickText("示例卡充值");
		d.current(ActivateActivity.class);
		assertEquals("80000001", d.text(R.id.card_no_before));
		// The amount of one recharge step for this card.
		assertEquals("35", d.text(R.id.include_recharge_count)); // one ticket at the card's minimum price
	}
}
