package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.util.HttpUtil;

/**
 * Issue 8, seat choice, goods and order confirmation, from the main program's start: the seat map
 * of a show reached through a film and a cinema, the seat rules, the lock and its release, the
 * order confirmation with its lock countdown, and resuming an unpaid order from the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatJobsTest {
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
		prepare(loggedIn);
		d.launch("com.belsalix.tuangou.EnterActivity");
	}

	/** The stand-in and the prefs of {@link #start}, before the launch. */
	private void prepare(boolean loggedIn) {
		prefs().edit().putString("first_enter", "0").putString("cityId", "10").putString("cityName", "深圳")
				.putString("gps_city", "深圳").putString("adSec", "1").putString("displayTimes", "3").commit();
		d = AppDriver.startServerOnly();
		if (loggedIn) {
			// What LoginActivity stores after a password login against the stand-in.
			User u = new ServerDataAccess().login("13800000000", "123456", "1", "1", LoginActivity.sourceTag, "1");
			prefs().edit().putString("sessionKey", u.getSessionKey()).putString("userId", u.getUserId())
					.putString("phone", u.getMobile()).commit();
		}
	}

	/** Main screen → 星海远航 → 选座购票 → 南山星光影城 → tomorrow 10:00 → the seat map. */
	private SelectSeatActivity openSeatMap() {
		clickItem("星海远航");
		clickWhenShown("选座购票");
		clickWhenShown("南山星光影城");
		clickWhenShown("明天 " + new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		clickWhenShown("10:00");
		SelectSeatActivity s = await(SelectSeatActivity.class);
		for (int i = 0; i < 50 && s.seatLines == null; i++) {
			d.settle(200);
		}
		assertTrue(text(R.id.seat_show_info), text(R.id.seat_show_info).endsWith(" 10:00 1号厅"));
		return s;
	}

	/** Clicks the text once it shows (the screens load over HTTP). */
	private void clickWhenShown(String text) {
		for (int i = 0; i < 50 && d.findText(text) == null; i++) {
			d.settle(200);
		}
		d.clickText(text);
	}

	/** The screen on top once it is of the class. */
	private <T extends Activity> T await(Class<T> type) {
		for (int i = 0; i < 50 && !type.isInstance(d.current()); i++) {
			d.settle(200);
		}
		return d.current(type);
	}

	/** Clicks the list row holding the text, as a tap on the row does. */
	private void clickItem(String text) {
		View v = d.findText(text);
		assertNotNull(text + " in " + d.texts(), v);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		d.settle(1000);
	}

	private static SeatInfo seat(SelectSeatActivity s, String id) {
		for (SeatLine l : s.seatLines) {
			for (SeatInfo i : l.getSeatInfos()) {
				if (!i.isNoSeat() && id.equals(i.getRowId() + ":" + i.getColumnId())) {
					return i;
				}
			}
		}
		throw new AssertionError("no seat " + id);
	}

	private void tap(SelectSeatActivity s, String... ids) {
		for (String id : ids) {
			seat(s, id).getTextView().performClick();
		}
		d.settle(300);
	}

	/** The seat flags the stand-in gives now for the show, as the seat screen loads them. */
	private String realtimeFlag(String cinemaId, String foretellId, String id) {
		for (SeatInfo i : new ServerDataAccess().getSeatNew(cinemaId, foretellId).getSeatList()) {
			if (id.equals(i.getRowId() + ":" + i.getColumnId())) {
				return i.getRealtimeFlag();
			}
		}
		throw new AssertionError("no seat " + id);
	}

	/** Clicks a button of the showing custom dialog (dialog_yes / dialog_no), whose text may be empty. */
	private void clickDialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		d.settle(1000);
	}

	private String text(int id) {
		return ((TextView) d.current().findViewById(id)).getText().toString();
	}

	@Test
	public void choosesTwoSeatsOfAShowAndLocksThem() {
		start(false);
		SelectSeatActivity s = openSeatMap();
		String foretellId = s.foretellId;
		tap(s, "4:7", "4:8");
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
		assertEquals("￥90", text(R.id.tv_totalPrice));

		// A guest: the seats are locked at once (no login check), then the order page.
		d.click(R.id.btn_paysure);
		await(OrderConfirmActivity.class);
		assertEquals("4排7号    4排8号", text(R.id.orderconfirm_seatInfo).trim());
		assertEquals("90.00", text(R.id.orderconfirm_payTotalPrice));
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertTrue(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		assertEquals("1", realtimeFlag("1001", foretellId, "4:7"));
		assertEquals("1", realtimeFlag("1001", foretellId, "4:8"));

		// Back releases the seats: the seat screen unlocks the earlier lock and reloads the map.
		d.back();
		assertTrue(d.texts().contains("返回后您所选的座位将被释放，确定返回？"));
		clickDialogButton(R.id.dialog_yes);
		d.current(SelectSeatActivity.class);
		for (int i = 0; i < 50 && !"0".equals(realtimeFlag("1001", foretellId, "4:7")); i++) {
			d.settle(200);
		}
		assertEquals("", prefs().getString("seat_orderId", ""));
		assertEquals("0", realtimeFlag("1001", foretellId, "4:8"));
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
	}

	@Test
	public void seatMapRefusesASeatLeftAloneBetweenTwoChosen() {
		start(false);
		SelectSeatActivity s = openSeatMap();
		tap(s, "2:5", "2:7");
		d.click(R.id.btn_paysure);
		assertEquals("2排5座 右边不能为空", ShadowToast.getTextOfLatestToast());
		d.current(SelectSeatActivity.class);
		assertEquals("", prefs().getString("seat_orderId", ""));
		assertEquals("0", realtimeFlag("1001", s.foretellId, "2:5"));
	}

	@Test
	public void seatRules() {
		start(false);
		SelectSeatActivity s = openSeatMap();
		// Nothing chosen.
		d.click(R.id.btn_paysure);
		assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
		// A couple seat is taken as a pair; tapping it again drops both halves.
		tap(s, "5:1");
		assertEquals("5:1|5:2", prefs().getString("seatId", ""));
		tap(s, "5:2");
		assertEquals("", prefs().getString("seatId", ""));
		// A damaged seat can't be chosen; at most four seats.
		tap(s, "3:3", "1:1", "1:2", "1:3", "1:4", "2:1");
		assertEquals("1:1|1:2|1:3|1:4", prefs().getString("seatId", ""));
		assertEquals("最多只能选择4个座位哦", ShadowToast.getTextOfLatestToast());
		// Seats in three rows.
		tap(s, "1:3", "1:4", "2:1", "3:1");
		assertEquals("1:1|1:2|2:1|3:1", prefs().getString("seatId", ""));
		d.click(R.id.btn_paysure);
		assertEquals("您选择的座位超过了两排哦", ShadowToast.getTextOfLatestToast());
		d.current(SelectSeatActivity.class);
	}

	@Test
	public void orderConfirmationCountsDownAndExpires() {
		start(false);
		SelectSeatActivity s = openSeatMap();
		tap(s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		await(OrderConfirmActivity.class);
		d.settle(1500);
		String first = text(R.id.orderconfirm_timeOut);
		assertTrue(first, first.matches("14:5\\d|15:00"));
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		String later = text(R.id.orderconfirm_timeOut);
		assertTrue(later, later.matches("13:5\\d|14:00") && later.compareTo(first) < 0);

		ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
		d.settle(500);
		assertEquals("00:00", text(R.id.orderconfirm_timeOut));
		assertTrue(d.texts().toString(), d.texts().contains("订单超时，请返回重新选择座位"));
		assertFalse(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		assertEquals("unlock", prefs().getString("seat_orderId", ""));
		// Confirming now only shows the timeout again.
		d.click(R.id.orderconfirm_gotoConfirm);
		d.current(OrderConfirmActivity.class);
		d.clickText("重新选座");
		d.current(SelectSeatActivity.class);
		for (int i = 0; i < 50 && !"".equals(prefs().getString("seat_orderId", "")); i++) {
			d.settle(200);
		}
		assertEquals("", prefs().getString("seat_orderId", "none"));
	}

	@Test
	public void anExpiredSessionLogsInBeforeTheLock() {
		start(false);
		prefs().edit().putString("userId", "50001").putString("sessionKey", "expired").commit();
		SelectSeatActivity s = openSeatMap();
		tap(s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		await(LoginActivity.class);
		assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("seat_orderId", ""));
		((EditText) d.current().findViewById(R.id.login_account)).setText("13800000000");
		((EditText) d.current().findViewById(R.id.login_password)).setText("123456");
		d.click(R.id.login_btn);
		// Back from the login the seat screen checks the new session and locks the seats.
		await(OrderConfirmActivity.class);
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertEquals("1", realtimeFlag("1001", s.foretellId, "4:8"));
	}

	@Test
	public void guestConfirmsWithPhoneNumber() {
		start(false);
		SelectSeatActivity s = openSeatMap();
		tap(s, "4:7", "4:8");
		d.click(R.id.btn_paysure);
		await(OrderConfirmActivity.class);
		// A guest must give a phone number, then confirms buying without login.
		d.click(R.id.orderconfirm_gotoConfirm);
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) d.current().findViewById(R.id.order_pay_phone)).setText("13912345678");
		d.click(R.id.orderconfirm_gotoConfirm);
		assertTrue(d.texts().toString(), d.texts().contains("好"));
		d.clickText("好");
		await(PayActivity.class);
		assertEquals("13912345678", prefs().getString("phone", ""));
	}

	@Test
	public void resumesAnUnpaidOrderFromMinePage() throws Exception {
		prepare(true);
		// The state the payment job leaves when the payment is not completed: an unpaid order on
		// two locked seats of tomorrow's 10:00 show of 星海远航 at 南山星光影城 (the stand-in's
		// show id: date, template 0, time 0).
		String showId = new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis() + 86400000L)) + "000";
		String user = "\"userID\":\"" + prefs().getString("userId", "") + "\",\"username\":\""
				+ prefs().getString("userId", "") + "\",\"sessionKey\":\"" + prefs().getString("sessionKey", "") + "\"";
		JSONObject lock = new JSONObject(HttpUtil.post("http://mobileif.cinema.example/cinema/1001/foretell1.2/" + showId,
				"{" + user + ",\"lockStatus\":\"1\",\"mobile\":\"13800000000\",\"seatList\":[{\"rowId\":\"4\",\"columnId\":\"7\"},"
						+ "{\"rowId\":\"4\",\"columnId\":\"8\"}]}"));
		String orderId = lock.getString("orderId");
		JSONObject order = new JSONObject(HttpUtil.post("http://mobileif.cinema.example/version3/orderform/order?version=2",
				"{" + user + ",\"orderId\":\"" + orderId + "\",\"processPath\":\"1\",\"goodInfos\":[{\"goodIDs\":\"5001\","
						+ "\"goodExtInfo\":{\"foretellID\":\"" + showId + "\"}}],\"payDatas\":{\"payInfo\":[{\"payType\":\"1\","
						+ "\"bankType\":\"7\",\"payCount\":\"9000\"}]}}"));
		assertEquals("ok", order.getString("result"));

		d.launch("com.belsalix.tuangou.EnterActivity");
		d.current(MainActivity.class);
		d.click(R.id.ll_page_mine);
		d.click(R.id.rl_payorders);
		await(PayForOrderActivity.class);
		assertTrue(d.texts().toString(), d.texts().contains("座位 x 2"));
		d.clickText("星海远航");
		await(PayActivity.class);
		assertEquals(orderId, prefs().getString("seat_orderId", ""));
		assertEquals("4:7|4:8", prefs().getString("seatId", ""));
		assertEquals("PayForOrderActivity", prefs().getString("PayForOrder", ""));
		assertTrue(((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime());
		assertTrue(text(R.id.pay_timeOut), text(R.id.pay_timeOut).matches("1[34]:\\d\\d"));
	}
}
