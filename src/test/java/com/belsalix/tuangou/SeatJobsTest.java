/*
 * Exercises the seat screen and the screens after it, from launch, mostly on tomorrow's 10:00 show
 * at 南山星光影城 that openSeatMap reaches. Tests tap seats by "row:column" and read the "seatId" and
 * "seat_orderId" prefs the screens write. They check the server's seat flags with realtimeFlag and
 * drive the lock countdown by advancing Robolectric's main looper. The last two tests first create
 * an unpaid order over HTTP with the app not yet launched, then resume it from the user's page.
 * Each test assigns d so the @After hook stops the driver.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.inShenzhen;
import static com.belsalix.tuangou.JobSteps.loggedIn;
import static com.belsalix.tuangou.JobSteps.openMinePage;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.realtimeFlag;
import static com.belsalix.tuangou.JobSteps.start;
import static com.belsalix.tuangou.JobSteps.tapSeats;
import static com.belsalix.tuangou.JobSteps.toSeatMap;
import static com.belsalix.tuangou.JobSteps.tomorrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.util.HttpUtil;

/**
 * Seat choice, goods and order confirmation, from the main program's start: the seat map
 * of a show reached through a film and a cinema, the seat rules, the lock and its release, the
 * order confirmation with its lock countdown, and resuming an unpaid order from the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatJobsTest {
	/**
	 * The running app and its server; it stays null until a test starts it, which is why tearDown
	 * checks before stopping.
	 */
	private AppDriver d;

	@After
	public void tearDown() {
		if (d != null) {
			d.stop();
		}
	}

	/** Main screen → 星海远航 → 选座购票 → 南山星光影城 → tomorrow 10:00 → the seat map. */
	private SelectSeatActivity openSeatMap() {
		SelectSeatActivity s = toSeatMap(d, "南山星光影城", "10:00");
		// The header ends with the show time and hall, confirming that the intended show opened;
		// the message shows the actual header on failure.
		assertTrue(d.text(R.id.seat_show_info), d.text(R.id.seat_show_info).endsWith(" 10:00 1号厅"));
		return s;
	}

	@Test
	public void choosesTwoSeatsOfAShowAndLocksThem() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		// Kept while the screen is open, because later checks query the server after this screen
		// has been left.
		String foretellId = s.foretellId;
		tapSeats(d, s, "4:7", "4:8");
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
		// Two seats at ¥45 each.
		assertEquals("￥90", d.text(R.id.tv_totalPrice));

		// A guest: the seats are locked at once (no login check), then the order page.
		d.click(R.id.btn_paysure);
		d.awaitScreen(OrderConfirmActivity.class);
		// The confirmation joins seats with four spaces; trim drops padding at the ends.
		assertEquals("4排7号    4排8号", d.text(R.id.orderconfirm_seatInfo).trim());
		assertEquals("90.00", d.text(R.id.orderconfirm_payTotalPrice));
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertTrue(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		assertEquals("1", realtimeFlag("1001", foretellId, "4:7"));
		assertEquals("1", realtimeFlag("1001", foretellId, "4:8"));

		// Back releases the seats: the seat screen unlocks the earlier lock and reloads the map.
		d.back();
		// The confirmation asks before releasing the seats; answering yes returns to the seat
		// screen.
		assertTrue(d.texts().contains("返回后您所选的座位将被释放，确定返回？"));
		d.clickDialogButton(R.id.dialog_yes);
		d.current(SelectSeatActivity.class);
		d.await(() -> "0".equals(realtimeFlag("1001", foretellId, "4:7")));
		assertEquals("", prefs().getString("seat_orderId", ""));
		assertEquals("0", realtimeFlag("1001", foretellId, "4:8"));
		// Only the server lock and the order id are cleared; the chosen seats stay in prefs and
		// the remaining-time check is still true.
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
		assertTrue(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());

		// Choosing a show again begins a new order: the earlier lock's countdown stops.
		d.back();
		// Picking the show again opens a new seat screen, after which the remaining-time check is
		// false.
		d.clickWhenShown("10:00");
		d.awaitScreen(SelectSeatActivity.class);
		assertFalse(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
	}

	@Test
	public void seatMapRefusesASeatLeftAloneBetweenTwoChosen() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		tapSeats(d, s, "2:5", "2:7");
		d.click(R.id.btn_paysure);
		// Choosing 2:5 and 2:7 leaves 2:6 alone between them; the toast names 2:5, and no lock or
		// order id is made.
		assertEquals("2排5座 右边不能为空", ShadowToast.getTextOfLatestToast());
		d.current(SelectSeatActivity.class);
		assertEquals("", prefs().getString("seat_orderId", ""));
		assertEquals("0", realtimeFlag("1001", s.foretellId, "2:5"));
	}

	@Test
	public void seatRules() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		// The aisle is a gap in each row of the map.
		assertTrue(s.seatLines.get(0).getSeatInfos().get(4).isNoSeat());
		// Nothing chosen.
		d.click(R.id.btn_paysure);
		assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
		// A couple seat is taken as a pair; tapping it again drops both halves.
		tapSeats(d, s, "5:1");
		// Tapping one half of a couple seat selects both halves.
		assertEquals("5:1|5:2", prefs().getString("seatId", ""));
		tapSeats(d, s, "5:2");
		assertEquals("", prefs().getString("seatId", ""));
		// A damaged seat can't be chosen; at most four seats.
		tapSeats(d, s, "3:3", "1:1", "1:2", "1:3", "1:4", "2:1");
		assertEquals("1:1|1:2|1:3|1:4", prefs().getString("seatId", ""));
		assertEquals("最多只能选择4个座位哦", ShadowToast.getTextOfLatestToast());
		// Seats in three rows.
		tapSeats(d, s, "1:3", "1:4", "2:1", "3:1");
		assertEquals("1:1|1:2|2:1|3:1", prefs().getString("seatId", ""));
		d.click(R.id.btn_paysure);
		assertEquals("您选择的座位超过了两排哦", ShadowToast.getTextOfLatestToast());
		d.current(SelectSeatActivity.class);
	}

	@Test
	public void aCoupleSeatFillsTheLimit() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		tapSeats(d, s, "4:7", "4:8", "5:1");
		// Two single seats plus both halves of the couple seat make four, exactly the limit, so
		// the pair is accepted.
		assertEquals("4:7|4:8|5:1|5:2", prefs().getString("seatId", ""));
		d.click(R.id.btn_paysure);
		d.awaitScreen(OrderConfirmActivity.class);
		for (String seat : new String[] { "4:7", "4:8", "5:1", "5:2" }) {
			assertEquals(seat, "1", realtimeFlag("1001", s.foretellId, seat));
		}
	}

	@Test
	public void orderConfirmationCountsDownAndExpires() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		tapSeats(d, s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		d.awaitScreen(OrderConfirmActivity.class);
		d.settle(1500);
		String first = d.text(R.id.orderconfirm_timeOut);
		// The lock runs fifteen minutes and a second or two has passed, so the text is 15:00 or
		// 14:5x.
		assertTrue(first, first.matches("14:5\\d|15:00"));
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		String later = d.text(R.id.orderconfirm_timeOut);
		// After 61 simulated seconds the minute is always lower; fixed-width mm:ss strings compare
		// like times.
		assertTrue(later, later.matches("13:5\\d|14:00") && later.compareTo(first) < 0);

		ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
		d.settle(500);
		assertEquals("00:00", d.text(R.id.orderconfirm_timeOut));
		assertTrue(d.texts().toString(), d.texts().contains("订单超时，请返回重新选择座位"));
		assertFalse(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		// At expiry the order id is set to "unlock"; after 重新选座 the seat screen clears it to "".
		assertEquals("unlock", prefs().getString("seat_orderId", ""));
		// Confirming now only shows the timeout again.
		d.click(R.id.orderconfirm_gotoConfirm);
		d.current(OrderConfirmActivity.class);
		d.clickText("重新选座");
		d.current(SelectSeatActivity.class);
		// The release happens after the seat screen is back, hence the wait instead of a single
		// read.
		d.await(() -> "".equals(prefs().getString("seat_orderId", "")));
		// The default "none" distinguishes a cleared value from a missing key.
		assertEquals("", prefs().getString("seat_orderId", "none"));
	}

	@Test
	public void anExpiredSessionLogsInBeforeTheLock() {
		d = start(false);
		// A user id with an expired session key makes the seat screen send the user to login
		// instead of locking.
		prefs().edit().putString("userId", "50001").putString("sessionKey", "expired").commit();
		SelectSeatActivity s = openSeatMap();
		tapSeats(d, s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		d.awaitScreen(LoginActivity.class);
		assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("seat_orderId", ""));
		((EditText) d.current().findViewById(R.id.login_account)).setText("13800000000");
		((EditText) d.current().findViewById(R.id.login_password)).setText("123456");
		d.click(R.id.login_btn);
		// Back from the login the seat screen checks the new session and locks the seats.
		d.awaitScreen(OrderConfirmActivity.class);
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertEquals("1", realtimeFlag("1001", s.foretellId, "4:8"));
	}

	@Test
	public void guestConfirmsWithPhoneNumber() {
		d = start(false);
		SelectSeatActivity s = openSeatMap();
		tapSeats(d, s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		d.awaitScreen(OrderConfirmActivity.class);
		// A guest must give a phone number, then confirms buying without login.
		d.click(R.id.orderconfirm_gotoConfirm);
		// Without a valid phone number the confirmation refuses and stays on this screen.
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) d.current().findViewById(R.id.order_pay_phone)).setText("13912345678");
		d.click(R.id.orderconfirm_gotoConfirm);
		assertTrue(d.texts().toString(), d.texts().contains("好"));
		d.clickText("好");
		d.awaitScreen(PayActivity.class);
		// The phone the guest typed is saved in prefs.
		assertEquals("13912345678", prefs().getString("phone", ""));
	}

	@Test
	public void resumesAnUnpaidOrderFromMinePage() throws Exception {
		inShenzhen();
		// The app is not launched yet: the order must exist on the server before the user's page
		// loads it.
		d = AppDriver.startServerOnly();
		loggedIn();
		// The state the payment job leaves when the payment is not completed: an unpaid order on
		// two locked seats of tomorrow's 10:00 show of 星海远航 at 南山星光影城 (the stand-in's
		// show id: date, template 0, time 0).
		String showId = tomorrow("yyMMdd") + "000";
		// A JSON fragment shared by both requests, with the user id given as both userID and
		// username and the session key from loggedIn.
		String user = "\"userID\":\"" + prefs().getString("userId", "") + "\",\"username\":\""
				+ prefs().getString("userId", "") + "\",\"sessionKey\":\"" + prefs().getString("sessionKey", "") + "\"";
		// Locks 4:7 and 4:8 over HTTP; the reply's orderId is what the order below quotes and what
		// resuming must restore.
		JSONObject lock = new JSONObject(HttpUtil.post("http://mobileif.cinema.example/cinema/1001/foretell1.2/" + showId,
				"{" + user + ",\"lockStatus\":\"1\",\"mobile\":\"13800000000\",\"seatList\":[{\"rowId\":\"4\",\"columnId\":\"7\"},"
						+ "{\"rowId\":\"4\",\"columnId\":\"8\"}]}"));
		String orderId = lock.getString("orderId");
		// Places the order on that lock with a bank payment and no payment completed; "ok" as the
		// result means the server accepted it.
		JSONObject order = new JSONObject(HttpUtil.post("http://mobileif.cinema.example/version3/orderform/order?version=2",
				"{" + user + ",\"orderId\":\"" + orderId + "\",\"processPath\":\"1\",\"goodInfos\":[{\"goodIDs\":\"5001\","
						+ "\"goodExtInfo\":{\"foretellID\":\"" + showId + "\"}}],\"payDatas\":{\"payInfo\":[{\"payType\":\"1\","
						+ "\"bankType\":\"7\",\"payCount\":\"9000\"}]}}"));
		assertEquals("ok", order.getString("result"));

		openMinePage(d);
		d.click(R.id.rl_payorders);
		d.awaitScreen(PayForOrderActivity.class);
		assertTrue(d.texts().toString(), d.texts().contains("座位 x 2"));
		d.clickText("星海远航");
		d.awaitScreen(PayActivity.class);
		// Resuming restores the lock's order id and seats, and marks that the pay screen was
		// opened from the unpaid orders list.
		assertEquals(orderId, prefs().getString("seat_orderId", ""));
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
		assertEquals("PayForOrderActivity", prefs().getString("PayForOrder", ""));
		assertTrue(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		// The lock was taken moments before, so the countdown reads 14:xx, or 13:xx if a minute
		// has passed.
		assertTrue(d.text(R.id.pay_timeOut), d.text(R.id.pay_timeOut).matches("1[34]:\\d\\d"));
	}

	@Test
	public void resumesAnUnpaidVoucherOrderFromMinePage() throws Exception {
		inShenzhen();
		d = AppDriver.startServerOnly();
		loggedIn();
		// an unpaid order of 双人套餐 at 福田中心影院: an exchange voucher, no seats
		String user = "\"userID\":\"" + prefs().getString("userId", "") + "\",\"sessionKey\":\""
				+ prefs().getString("sessionKey", "") + "\",\"mobile\":\"13800000000\"";
		// A goods-only order: no lock is made and no orderId is sent.
		JSONObject order = new JSONObject(HttpUtil.post("http://mobileif.cinema.example/version3/orderform/order?version=2",
				"{" + user + ",\"processPath\":\"1\",\"goodInfos\":[{\"goodIDs\":\"5005\",\"goodCounts\":\"1\"}],"
						+ "\"payDatas\":{\"payInfo\":[{\"payType\":\"1\",\"bankType\":\"7\",\"payCount\":\"6800\"}]}}"));
		assertEquals("ok", order.getString("result"));

		openMinePage(d);
		d.click(R.id.rl_payorders);
		d.awaitScreen(PayForOrderActivity.class);
		d.clickText("福田中心影院");
		d.awaitScreen(PayActivity.class);
		// Resuming this order stores its good id under "goodIDs".
		assertEquals("5005", prefs().getString("goodIDs", ""));
	}
}
