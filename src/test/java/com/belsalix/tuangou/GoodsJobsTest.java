/*
 * Drives the app under Robolectric from launch to the goods screen that follows a seat lock, and
 * checks that screen against the server's seat flags. Both tests call lockSeatsAndOpenGoods first,
 * which stores the driver in the field so the @After hook can stop it even when an assertion
 * fails. The first test carries the lock through to the order confirmation. The second advances
 * the main looper past the countdown and checks that 重新选座 frees the seats.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.start;
import static com.belsalix.tuangou.JobSteps.tapSeats;
import static com.belsalix.tuangou.JobSteps.toSeatMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.belsalix.tuangou.app.BelsalixApplication;

/**
 * Goods within the seat-lock time, from the main program's start: the seat ticket of
 * 福田中心影院 comes with related goods, so after the seat lock the goods screen shows them with the
 * lock countdown before the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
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

	/**
	 * Starts with the guide, the city (深圳) and its ad done, then main screen → 星海远航 → 选座购票 →
	 * 福田中心影院 → tomorrow 12:00 → seats 3:1 and 3:2 → 确认选座 (a guest: locked at once).
	 */
	private GoodsActivity lockSeatsAndOpenGoods() {
		d = start(false);
		SelectSeatActivity s = toSeatMap(d, "福田中心影院", "12:00");
		tapSeats(d, s, "3:1", "3:2");
		// The seat screen stores the chosen seats under "seatId", joined by "|" in tap order, so
		// this shows both taps registered before the lock is requested.
		assertEquals("3:1|3:2", prefs().getString("seatId", ""));
		d.click(R.id.btn_paysure);
		GoodsActivity g = d.awaitScreen(GoodsActivity.class);
		// Gives the goods screen time to load and start its timer, so the first countdown text
		// read is already a live value.
		d.settle(1500);
		return g;
	}

	/** The seat flag the stand-in gives now for the show of the chosen seats ("1" held). */
	private String realtimeFlag(String id) {
		// Asks the server directly instead of reading the UI, using the show id the seat screen
		// saved under "foretellId"; if none was saved, the empty string is sent.
		return JobSteps.realtimeFlag("1002", prefs().getString("foretellId", ""), id);
	}

	private boolean locking() {
		return ((BelsalixApplication) RuntimeEnvironment.getApplication()).hasRemainingTime();
	}

	@Test
	public void goodsOfTheSeatTicketWithinTheLockThenTheOrder() {
		lockSeatsAndOpenGoods();
		assertEquals("2D选座票", d.text(R.id.show_text));
		assertTrue(d.texts().toString(), d.texts().contains("双人套餐"));
		String left = d.text(R.id.orderconfirm_timeOut);
		// The lock runs fifteen minutes and a second or two has passed, so the text is 15:00 or
		// 14:5x; matching a range keeps the check independent of exact timing.
		assertTrue(left, left.matches("14:5\\d|15:00"));
		assertTrue(locking());
		assertEquals("1", realtimeFlag("3:1"));

		d.click(R.id.goods_next);
		d.awaitScreen(OrderConfirmActivity.class);
		assertEquals("3排1号    3排2号", d.text(R.id.orderconfirm_seatInfo).trim());
		assertEquals("100.00", d.text(R.id.orderconfirm_payTotalPrice));
		assertTrue(locking());
		assertFalse(prefs().getString("seat_orderId", "").length() == 0);
		assertEquals("1", realtimeFlag("3:2"));
	}

	@Test
	public void goodsCountdownRunsOutAndReselectReleasesTheSeats() {
		lockSeatsAndOpenGoods();
		String first = d.text(R.id.orderconfirm_timeOut);
		// Advancing the main looper's clock by 61 seconds always lowers the minute, so 14:58
		// becomes 13:57. Both texts are fixed-width mm:ss, so compareTo orders them as times.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		String later = d.text(R.id.orderconfirm_timeOut);
		assertTrue(later, later.matches("13:5\\d|14:00") && later.compareTo(first) < 0);

		// Fifteen more minutes runs past any lock time that remains, so the countdown must read
		// zero and the application's remaining-time check must be false.
		ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
		d.settle(500);
		assertEquals("00:00", d.text(R.id.orderconfirm_timeOut));
		assertFalse(locking());
		assertTrue(d.texts().toString(), d.texts().contains("订单超时，请返回重新选择座位"));
		// 重新选座 closes the goods screen; the seat screen releases the lock and reloads its map.
		d.clickText("重新选座");
		d.current(SelectSeatActivity.class);
		// The release happens after the seat screen is back in front, so the test waits for the
		// flag to turn "0" instead of reading it once.
		d.await(() -> "0".equals(realtimeFlag("3:1")));
		assertEquals("", prefs().getString("seat_orderId", "none"));
		assertEquals("0", realtimeFlag("3:2"));
	}
}
