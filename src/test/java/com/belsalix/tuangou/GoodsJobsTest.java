package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;

/**
 * Job 22, goods within the seat-lock time, from the main program's start: the seat ticket of
 * 福田中心影院 comes with related goods, so after the seat lock the goods screen shows them with the
 * lock countdown before the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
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

	/**
	 * Starts with the guide, the city (深圳) and its ad done, then main screen → 星海远航 → 选座购票 →
	 * 福田中心影院 → tomorrow 12:00 → seats 3:1 and 3:2 → 确认选座 (a guest: locked at once).
	 */
	private GoodsActivity lockSeatsAndOpenGoods() {
		prefs().edit().putString("first_enter", "0").putString("cityId", "10").putString("cityName", "深圳")
				.putString("gps_city", "深圳").putString("adSec", "1").putString("displayTimes", "3").commit();
		d = AppDriver.start("com.belsalix.tuangou.EnterActivity");
		clickItem("星海远航");
		clickWhenShown("选座购票");
		clickWhenShown("福田中心影院");
		clickWhenShown("明天 " + new SimpleDateFormat("MM.dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		clickWhenShown("12:00");
		SelectSeatActivity s = await(SelectSeatActivity.class);
		for (int i = 0; i < 50 && s.seatLines == null; i++) {
			d.settle(200);
		}
		seat(s, "3:1").getTextView().performClick();
		seat(s, "3:2").getTextView().performClick();
		d.settle(300);
		assertEquals("3:1|3:2", prefs().getString("seatId", ""));
		d.click(R.id.btn_paysure);
		GoodsActivity g = await(GoodsActivity.class);
		d.settle(1500);
		return g;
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

	/** The seat flag the stand-in gives now for the show of the chosen seats ("1" held). */
	private String realtimeFlag(String id) {
		for (SeatInfo i : new ServerDataAccess().getSeatNew("1002", prefs().getString("foretellId", "")).getSeatList()) {
			if (id.equals(i.getRowId() + ":" + i.getColumnId())) {
				return i.getRealtimeFlag();
			}
		}
		throw new AssertionError("no seat " + id);
	}

	private String text(int id) {
		return ((TextView) d.current().findViewById(id)).getText().toString();
	}

	private boolean locking() {
		return ((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime();
	}

	@Test
	public void goodsOfTheSeatTicketWithinTheLockThenTheOrder() {
		lockSeatsAndOpenGoods();
		assertEquals("2D选座票", text(R.id.show_text));
		assertTrue(d.texts().toString(), d.texts().contains("双人套餐"));
		String left = text(R.id.orderconfirm_timeOut);
		assertTrue(left, left.matches("14:5\\d|15:00"));
		assertTrue(locking());
		assertEquals("1", realtimeFlag("3:1"));

		d.click(R.id.goods_next);
		await(OrderConfirmActivity.class);
		assertEquals("3排1号    3排2号", text(R.id.orderconfirm_seatInfo).trim());
		assertEquals("100.00", text(R.id.orderconfirm_payTotalPrice));
		assertTrue(locking());
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertEquals("1", realtimeFlag("3:2"));
	}

	@Test
	public void goodsCountdownRunsOutAndReselectReleasesTheSeats() {
		lockSeatsAndOpenGoods();
		String first = text(R.id.orderconfirm_timeOut);
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		String later = text(R.id.orderconfirm_timeOut);
		assertTrue(later, later.matches("13:5\\d|14:00") && later.compareTo(first) < 0);

		ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
		d.settle(500);
		assertEquals("00:00", text(R.id.orderconfirm_timeOut));
		assertFalse(locking());
		assertTrue(d.texts().toString(), d.texts().contains("订单超时，请返回重新选择座位"));
		// 重新选座 closes the goods screen; the seat screen releases the lock and reloads its map.
		d.clickText("重新选座");
		d.current(SelectSeatActivity.class);
		for (int i = 0; i < 50 && !"0".equals(realtimeFlag("3:1")); i++) {
			d.settle(200);
		}
		assertEquals("", prefs().getString("seat_orderId", "none"));
		assertEquals("0", realtimeFlag("3:2"));
	}
}
