/*
 * Drives the app through Robolectric via an AppDriver in field d, tapping views and reading the
 * shown texts to check the cinema tab, its search and collecting, a cinema's detail, schedule and
 * exchange tickets, and the ticket assistant. Each test calls startInShenzhen before any helper
 * reads d, and tearDown stops the driver and clears the tuangou.location property that one test
 * sets. inRow and collectFlagOnServer let assertions reach one row's button and a cinema's collect
 * flag as the server holds it. askAssistant, dialNow, turnDial and touch turn the assistant's dial
 * with synthetic touches, mapping hours to angles at 15 degrees an hour.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.fromMenu;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.service.CinemaService;

/**
 * The city's cinemas, a cinema's detail, schedule and exchange tickets, and the ticket assistant, each
 * run from the program's start on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaJobsTest {
	/**
	 * The running program's driver; it stays null until a test starts it, which tearDown checks.
	 */
	private AppDriver d;

	@After
	public void tearDown() {
		// A test that failed before start returned leaves d null, so there is nothing to stop.
		if (d != null) {
			d.stop();
		}
		// Cleared after every test so that a location set by one test never reaches the next
		// test's locating.
		System.clearProperty("tuangou.location");
	}

	/** Starts the program for a returning user in 深圳 ({@link JobSteps#inShenzhen}) and lets the main screen load. */
	private void startInShenzhen() {
		d = start(false);
		d.settle(3000);
	}

	private void openCinemaDetail(String name) {
		fromMenu(d, R.id.ll_page_cinema);
		d.clickText(name);
		d.settle(3000);
		// Asking for the front screen as CinemaDetailActivity is how these tests confirm that the
		// tap landed on the detail.
		d.current(CinemaDetailActivity.class);
	}

	/** The view {@code id} inside the list row that shows {@code text}. */
	private View inRow(String text, int id) {
		View v = d.findText(text);
		// The walk stops at the nearest ancestor holding the id, which is the row of that text,
		// since the list holds many rows with the same id. If no ancestor holds it, the climb runs
		// past the view tree and ends in an exception rather than returning null.
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	private String collectFlagOnServer(String cinemaId) {
		// Reads the cinemas of city "10" fresh from the server under this device's id, so the flag
		// reflects what the taps sent rather than what the screen shows.
		List<CinemaInfo> cinemas = new CinemaService(d.current()).getCinemas("10", prefs().getString("equipment_Id", ""), "", true);
		// Flag "1" means collected and "2" not: collecting 福田中心影院 turns 1002 to "1" and leaves
		// 1001 at "2".
		return CinemaService.findCinemaById(cinemaId, cinemas).getCollectFlag();
	}

	@Test
	public void cinemaListOfTheCityAndSearch() {
		startInShenzhen();
		fromMenu(d, R.id.ll_page_cinema);
		List<String> texts = d.texts();
		// Passing texts.toString() as the message prints every shown text when the check fails.
		assertTrue(texts.toString(), texts.contains("附近影院"));
		assertTrue(texts.contains("南山星光影城") && texts.contains("福田中心影院"));
		assertTrue(texts.contains("深圳市南山区科技园路1号"));
		// distances from the located position (the stand-in's Shenzhen centre, next to 福田中心影院)
		assertTrue(texts.contains("0km") && texts.contains("11.6km"));
		// A cinema of another city must not show in the 深圳 list.
		assertFalse(texts.contains("浦东滨江影城"));

		d.click(R.id.search_channel);
		// The panel is looked up once; the same view is checked again after cancel.
		View panel = d.current().findViewById(R.id.ll_cinema_input_panel);
		assertTrue(panel.isShown());
		EditText search = (EditText) d.current().findViewById(R.id.cinema_search_edit);
		search.setText("南山");
		d.settle(1000);
		texts = d.texts();
		// In search mode the group header changes from 附近影院 to 影院搜索.
		assertTrue(texts.toString(), texts.contains("影院搜索") && texts.contains("南山星光影城"));
		assertFalse(texts.contains("福田中心影院"));
		// the pinyin matches too
		search.setText("futian");
		d.settle(1000);
		texts = d.texts();
		assertTrue(texts.toString(), texts.contains("福田中心影院"));
		assertFalse(texts.contains("南山星光影城"));
		// its cancel closes the panel
		d.click(R.id.cancel_button);
		assertFalse(panel.isShown());
	}

	@Test
	public void searchRules() {
		startInShenzhen();
		fromMenu(d, R.id.ll_page_cinema);
		d.click(R.id.search_channel);
		EditText search = (EditText) d.current().findViewById(R.id.cinema_search_edit);
		search.setText("福田");
		// This first key narrows the rows to 福田中心影院 alone.
		d.settle(1000);
		// a key no cinema matches leaves the rows as they were
		search.setText("福田x");
		d.settle(1000);
		List<String> texts = d.texts();
		// After "福田x" the single row left by "福田" is still shown, not an empty list.
		assertTrue(texts.toString(), texts.contains("福田中心影院"));
		assertFalse(texts.contains("南山星光影城"));
		// clearing the key brings back the grouped list
		search.setText("");
		d.settle(1000);
		texts = d.texts();
		assertTrue(texts.toString(), texts.contains("附近影院") && texts.contains("南山星光影城") && texts.contains("福田中心影院"));
		assertFalse(texts.contains("影院搜索"));
	}

	@Test
	public void collectACinema() {
		startInShenzhen();
		fromMenu(d, R.id.ll_page_cinema);
		// No collected group exists before the first tap.
		assertFalse(d.texts().contains("收藏影院"));
		inRow("福田中心影院", R.id.collection_btn).performClick();
		d.settle(2000);
		List<String> texts = d.texts();
		// Collecting adds a 收藏影院 group, and the button now reads 取消收藏.
		assertTrue(texts.toString(), texts.contains("收藏影院") && texts.contains("取消收藏"));
		assertEquals("1", collectFlagOnServer("1002"));
		assertEquals("2", collectFlagOnServer("1001"));

		// The row is looked up again because the list is rebuilt after the first tap.
		inRow("福田中心影院", R.id.collection_btn).performClick();
		d.settle(2000);
		assertFalse(d.texts().contains("收藏影院"));
		assertEquals("2", collectFlagOnServer("1002"));
	}

	@Test
	public void cinemasAllCollectedStillList() {
		startInShenzhen();
		d.clickRow("星海远航");
		// each cinema showing the film collected on the film's own cinema list
		for (String cinema : new String[] { "南山星光影城", "福田中心影院" }) {
			// The film's detail is reopened each pass, so its cinema list shows the flags set in
			// the previous pass.
			d.clickWhenShown("选座购票");
			d.awaitText(cinema);
			inRow(cinema, R.id.collection_btn).performClick();
			// Back returns to the film's detail for the next pass.
			d.back();
		}
		d.clickWhenShown("选座购票");
		d.awaitText("收藏影院");
		d.current(MoviePaiQiActivity.class);
		// Even with every cinema collected, both are still listed under the collected header.
		assertTrue(d.texts().toString(), d.shows("南山星光影城") && d.shows("福田中心影院"));
		// the city's cinemas, all collected, list in the cinema tab too; collected there no more
		d.back();
		// Two backs leave the cinema list and the film detail, returning to the main screen.
		d.back();
		fromMenu(d, R.id.ll_page_cinema);
		for (String cinema : new String[] { "福田中心影院", "南山星光影城" }) {
			inRow(cinema, R.id.collection_btn).performClick();
			d.settle(1000);
		}
		assertFalse(d.texts().toString(), d.texts().contains("收藏影院"));
	}

	@Test
	public void cinemaDetail() {
		startInShenzhen();
		openCinemaDetail("南山星光影城");
		CinemaDetailActivity detail = d.current(CinemaDetailActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("深圳市南山区科技园路1号") && texts.contains("0755-00000001"));
		// both kinds of goods: seat tickets and exchange tickets, no plain schedule button
		assertTrue(texts.contains("选座购票") && texts.contains("购买通兑票"));
		// rl_fortell stays hidden when the cinema sells seat tickets and exchange tickets.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_fortell).getVisibility());
		// the notes
		d.clickText("停车");
		assertTrue(d.texts().contains("观影免费停车3小时"));
		// the event banner: the one running event of this cinema
		assertEquals(1, detail.activeCount);

		// phone: the dialer with the number shown
		detail.findViewById(R.id.ll_cinemaPhone).performClick();
		// getNextStartedActivity hands back the intent the tap would have started.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-00000001", dial.getDataString());
		// map: the geo intent needs the maps library, which this device lacks
		detail.findViewById(R.id.rl_cinemaAddress).performClick();
		assertEquals("google地图不可用", ShadowToast.getTextOfLatestToast());

		// collect from the detail
		d.click(R.id.btn_collectioncinema);
		d.settle(2000);
		// 1001 is 南山星光影城, the cinema this detail shows.
		assertEquals("1", collectFlagOnServer("1001"));

		// the banner opens the event's page
		ViewPager banner = (ViewPager) detail.findViewById(R.id.poster_pager);
		// With activeCount at 1, page 0 is the banner's only event.
		banner.getChildAt(0).performClick();
		d.settle(2000);
		WebActivity web = d.current(WebActivity.class);
		assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/active7001"));
	}

	@Test
	public void scheduleForAFilmAndDate() {
		startInShenzhen();
		openCinemaDetail("南山星光影城");
		d.clickText("选座购票");
		d.settle(3000);
		CinemaPaiqiActivity paiqi = d.current(CinemaPaiqiActivity.class);
		Gallery films = (Gallery) paiqi.findViewById(R.id.cp_gallery);
		// There is no break, so the last position named 城市之光 is selected; if none matches, the
		// gallery keeps its current film.
		for (int i = 0; i < films.getCount(); i++) {
			if ("城市之光".equals(((FilmInfo) films.getItemAtPosition(i)).getFilmName())) {
				films.setSelection(i);
			}
		}
		d.settle(3000);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// The date tab is labelled from the device clock, and Calendar.add rolls the month, so the
		// last day of a month leads to a tab reading the next month's 01.
		d.clickText("明天 " + new SimpleDateFormat("MM.dd").format(tomorrow.getTime()));
		List<String> texts = d.texts();
		// 城市之光 plays in hall 2 at 11:00, 15:00, 19:30 and 23:00
		assertTrue(texts.toString(), texts.contains("11:00") && texts.contains("15:00"));
		// 10:00 is a show of another film at this cinema, so its absence shows the times are
		// filtered by the selected film.
		assertFalse(texts.contains("10:00"));

		d.clickRow("15:00");
		d.awaitScreen(SelectSeatActivity.class);
		// Path "2" marks a seat choice reached from a cinema's schedule, against "1" from a film
		// and "3" from the assistant.
		assertEquals("2", prefs().getString("pay_ProcessPath", ""));
		assertEquals("1001", prefs().getString("cinemaId", ""));
		// 2002 is 城市之光, the film selected in the gallery.
		assertEquals("2002", prefs().getString("filmId", ""));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), prefs().getString("showdate", ""));
	}

	@Test
	public void chooseAnExchangeTicket() {
		startInShenzhen();
		openCinemaDetail("南山星光影城");
		d.clickText("购买通兑票");
		d.current(SelectPiaoActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("2D通兑券") && texts.contains("¥30") && texts.contains("¥60"));
		// seat tickets are not offered here
		assertFalse(texts.contains("3D选座票"));

		// Tapping the ¥30 price row picks that ticket and goes straight to order confirmation.
		d.clickText("¥30");
		d.current(OrderConfirmActivity.class);
		assertEquals("5003", prefs().getString("goodIDs", ""));
		assertEquals("1", prefs().getString("goodType", ""));
		// The price is stored in hundredths of a yuan: ¥30 is 30 × 100 = 3000.
		assertEquals("3000", prefs().getString("price", ""));
		assertEquals("2D通兑券", prefs().getString("seltickettype", ""));
		assertEquals("2", prefs().getString("count", ""));
	}

	/** The assistant page, with the dial turned by touch from the time it shows to {@code hourOfDay}, then released. */
	private void askAssistant(float hourOfDay) {
		fromMenu(d, R.id.ll_page_fastbuy);
		// Hour to angle at 15 degrees an hour, so noon is 180 and 21 h is 315.
		float to = hourOfDay * 15f;
		// Full turns are added until the target is not behind the dial's start, so the drag always
		// moves forward; at 14:10 the dial is at 210, and asking for 5 h turns 75 into 435.
		while (to < dialNow()) {
			to += 360f;
		}
		turnDial(dialNow(), to);
	}

	/** The angle the dial turns to when the page shows: the current time, snapped to the half hour (15 degrees an hour). */
	private static float dialNow() {
		Calendar now = Calendar.getInstance();
		// The integer division rounds to the nearest half hour before multiplying by 7.5: 14:10
		// gives 865 / 30 = 28, which is 210 degrees (14:00), while 14:20 gives 875 / 30 = 29,
		// which is 217.5 (14:30).
		return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 15) / 30 * 7.5f;
	}

	/** Drags the dial's icon from one angle to the other in small steps and lets go. */
	private void turnDial(float from, float to) {
		View dial = d.current().findViewById(R.id.assistant_slidingview);
		int[] at = new int[2];
		d.current().findViewById(R.id.ll_assistant).getLocationOnScreen(at);
		// The centre is the container's screen position plus half the dial's width on both axes.
		float cx = at[0] + dial.getWidth() / 2f;
		float cy = at[1] + dial.getWidth() / 2f;
		float step = to >= from ? 7.5f : -7.5f;
		touch(dial, MotionEvent.ACTION_DOWN, cx, cy, from);
		// Both ends here are multiples of 7.5, so the 7.5-degree steps land within 0.1 of the
		// target and the loop ends there.
		for (float a = from; Math.abs(to - a) > 0.1f; a += step) {
			touch(dial, MotionEvent.ACTION_MOVE, cx, cy, a);
		}
		// A last move at the exact target, then the release, which is what commits the chosen
		// time.
		touch(dial, MotionEvent.ACTION_MOVE, cx, cy, to);
		touch(dial, MotionEvent.ACTION_UP, cx, cy, to);
		d.settle(3000);
	}

	private static void touch(View dial, int action, float cx, float cy, float angle) {
		double r = Math.toRadians(angle);
		// Angles run clockwise from twelve o'clock on a 100-pixel radius: 0 degrees gives (cx, cy
		// − 100), and 90 degrees gives (cx + 100, cy).
		MotionEvent e = MotionEvent.obtain(0, 0, action, (float) (cx + 100 * Math.sin(r)), (float) (cy - 100 * Math.cos(r)), 0);
		dial.dispatchTouchEvent(e);
		// The event goes back to MotionEvent's pool once it has been dispatched.
		e.recycle();
	}

	@Test
	public void assistantFindsShowsNearTheLocatedPosition() {
		startInShenzhen();
		// no fix stored when the assistant opens: it locates (at 南山星光影城), and the app's cinemas take their
		// distances from the new fix
		prefs().edit().putString("gps_cur_lat", "0").putString("gps_cur_lng", "0").commit();
		System.setProperty("tuangou.location", "22.5404,113.9446");
		// Before the assistant opens, distances come from the earlier fix, so 南山星光影城 is not yet at
		// 0.
		assertFalse("0".equals(distanceOf("南山星光影城")));
		fromMenu(d, R.id.ll_page_fastbuy);
		// Opening the assistant located again and stored the latitude set in tuangou.location.
		assertEquals("22.5404", prefs().getString("gps_cur_lat", ""));
		assertEquals("0", distanceOf("南山星光影城"));
		// a time with shows in both cinemas at least two and a half hours ahead: noon or 9 pm
		Calendar now = Calendar.getInstance();
		// Between 9:30 (570 minutes) and 18:30 (1110) it asks for 21 h, and otherwise for noon, so
		// the asked time is always at least 2.5 hours ahead; after 18:30 the dial wraps round to
		// the next noon.
		boolean evening = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= 570
				&& now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 1110;
		askAssistant(evening ? 21f : 12f);
		d.current(SecretaryActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("附近场次") && texts.contains("南山星光影城") && texts.contains("福田中心影院"));
		// sorted by distance from the position: the cinema there first, the other about 11.6 km away
		assertTrue(texts.indexOf("南山星光影城") < texts.indexOf("福田中心影院"));
		// The text right after a cinema's name is its distance, so this reads 福田中心影院's distance.
		assertTrue(texts.toString(), texts.get(texts.indexOf("福田中心影院") + 1).matches("11\\.\\dkm"));

		// The show tapped is the one nearest the asked time in the list that comes back.
		String time = evening ? "20:30" : "13:30";
		d.clickText(time);
		d.settle(2000);
		d.current(SelectSeatActivity.class);
		assertEquals("3", prefs().getString("pay_ProcessPath", ""));
		assertEquals("1001", prefs().getString("cinemaId", ""));
		// Colons are dropped on both sides, so "20:30" and "2030" compare equal.
		assertEquals(time.replace(":", ""), prefs().getString("showtime", "").replace(":", ""));
	}

	private static String distanceOf(String cinema) {
		// Reads the application's cinema list, whose distances come from the last stored fix; it
		// returns null when no cinema has the name.
		for (CinemaInfo c : ((BelsalixApplication) RuntimeEnvironment.getApplication()).getCinemaList()) {
			if (c.getCinemaName().equals(cinema)) {
				return c.getGps_distance();
			}
		}
		return null;
	}

	@Test
	public void assistantRules() {
		startInShenzhen();
		// the past can't be chosen: the dial stays at the current time and nothing is asked
		fromMenu(d, R.id.ll_page_fastbuy);
		TextView time = (TextView) d.current().findViewById(R.id.assistant_time);
		String shown = time.getText().toString();
		// 30 degrees back is one hour into the past.
		turnDial(dialNow(), dialNow() - 30f);
		assertEquals(shown, time.getText().toString());
		d.current(MainActivity.class);
		// reached() lists every screen shown, so this proves the assistant's results never opened.
		assertFalse(d.reached().contains(SecretaryActivity.class.getName()));
		// 5 am: 3:30 to 6:30 has no shows anywhere; the prompt gives the server's word
		askAssistant(5f);
		d.current(MainActivity.class);
		assertTrue(d.texts().toString(), d.texts().contains("该时段附近影院暂无场次"));
	}
}
