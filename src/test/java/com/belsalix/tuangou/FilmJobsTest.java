package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.LAUNCHER;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.start;
import static com.belsalix.tuangou.JobSteps.tomorrow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The films jobs of the main program, each run from its start (EnterActivity) with the prefs the guide and the
 * city choice write: the films of the city and their second page, the upcoming films, a film's detail with its
 * comments and a like, the trailer, the cinemas showing the film by date and a show opening the seat choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmJobsTest {
	private AppDriver d;

	@After
	public void tearDown() {
		System.clearProperty("tuangou.city");
		if (d != null) {
			d.stop();
		}
	}

	/** Taps the film's row, then lets its detail load. */
	private void openFilm(String name) {
		d.clickRow(name);
		d.settle(2000);
	}

	private void scrollTo(ListView list, int position) {
		list.setSelection(position);
		d.settle(300);
	}

	/** A finger dragging the list down by dy pixels from its top and letting go. */
	private void pullDown(ListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 10; y <= 10 + dy; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 20, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
		d.settle(3000);
	}

	private String get(String path) throws Exception {
		InputStream in = new URL(d.server.getBaseUrl() + path).openStream();
		try {
			return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private ListView filmList() {
		return (ListView) d.current().findViewById(R.id.movieList);
	}

	@Test
	public void filmsOfTheCityAndTheirSecondPage() {
		d = start(false);
		assertTrue(d.texts().toString(), d.shows("12部电影正在上映"));
		assertTrue(d.shows("星海远航"));
		assertTrue(d.texts().toString(), d.shows("5230人购票")); // its buyers, not the 12000 who want to see it
		// 2 s (of a real timer) after the first load the page scrolls itself to the top once
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		d.settle(500);
		ListView list = filmList();
		int firstPage = list.getCount();
		scrollTo(list, firstPage - 1);
		assertFalse(d.shows("归途列车"));
		d.clickText("查看更多");
		assertEquals(firstPage + 2, list.getCount());
		scrollTo(list, list.getCount() - 1);
		assertTrue(d.texts().toString(), d.shows("归途列车"));

		// pulled down from the top: the first page again, from the network
		scrollTo(list, 0);
		pullDown(list, 400);
		assertEquals(firstPage, list.getCount());
		assertTrue(d.shows("12部电影正在上映"));
	}

	@Test
	public void switchingToUpcomingFilms() {
		d = start(false);
		d.click(R.id.tip_text_btn);
		d.settle(3000);
		assertTrue(d.texts().toString(), d.shows("2部电影即将上映"));
		assertTrue(d.shows("即将上映"));
		assertTrue(d.shows("冬日序曲"));
		assertFalse(d.shows("星海远航"));
		d.click(R.id.tip_text_btn);
		assertTrue(d.shows("正在热映"));
		assertTrue(d.shows("星海远航"));
	}

	@Test
	public void filmDetailWithCommentsAndALike() throws Exception {
		d = start(false);
		openFilm("星海远航");
		d.current(MovieDetailActivity.class);
		assertTrue(d.texts().toString(), d.shows("林远"));
		assertTrue(d.shows("画面震撼，值得一看。"));
		assertTrue(d.shows("12人点赞"));
		// each review shows its writer's verdict on the film
		assertEquals(R.drawable.iv_agree, verdictBadge("画面震撼，值得一看。"));
		assertEquals(R.drawable.iv_against, verdictBadge("故事稍慢，特效很好。"));
		String device = prefs().getString("equipment_Id", "");
		assertFalse(device.isEmpty());

		d.click(R.id.movie_comments_agree);
		assertTrue(get("/version3/film/2001?userID=" + device).contains("\"isLike\":\"1\""));

		// praise of a comment
		View row = d.findText("画面震撼，值得一看。");
		while (row.findViewById(R.id.feed_praise) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.feed_praise).performClick();
		d.settle(1000);
		assertTrue(d.shows("13人点赞"));
		assertTrue(get("/mobileFeed/2001/0,10?userID=" + device).contains("\"likeCount\":\"13\""));
	}

	/** The agree or against badge on a review's row; 0 when it shows none. */
	private int verdictBadge(String review) {
		View row = d.findText(review);
		while (row.findViewById(R.id.feed_isagree) == null) {
			row = (View) row.getParent();
		}
		View badge = row.findViewById(R.id.feed_isagree);
		return badge.getVisibility() == View.VISIBLE ? shadowOf(badge.getBackground()).getCreatedFromResId() : 0;
	}

	@Test
	public void trailerOpensThePlayer() {
		d = start(false);
		openFilm("星海远航");
		// not on Wi-Fi: asked first
		d.click(R.id.md_palyer);
		assertTrue(d.texts().toString(), d.shows("观看预告片将消耗较多的流量"));
		d.clickDialogButton(R.id.dialog_yes);
		PlayerActivity player = d.current(PlayerActivity.class);
		assertEquals(d.server.getBaseUrl() + "/media/trailer2001.mp4", player.getIntent().getStringExtra(""));
	}

	@Test
	public void cinemasShowingTheFilmOnADateAndAShowOpensTheSeats() {
		d = start(false);
		openFilm("星海远航");
		d.clickText("选座购票");
		d.settle(3000);
		d.current(MoviePaiQiActivity.class);
		assertTrue(d.texts().toString(), d.shows("南山星光影城"));
		d.clickText("南山星光影城");
		d.settle(3000);
		d.clickText("明天 " + tomorrow("MM.dd"));
		d.clickText("10:00");
		d.settle(3000);
		d.current(SelectSeatActivity.class);
		assertEquals("1", prefs().getString("pay_ProcessPath", ""));
		assertEquals("2001", prefs().getString("filmId", ""));
		assertEquals(tomorrow("yyyy-MM-dd"), prefs().getString("showdate", ""));
	}

	@Test
	public void offerToSwitchToTheLocatedCity() {
		System.setProperty("tuangou.city", "上海市");
		// a position known from an earlier launch: the main screen asks for none, the film page does
		prefs().edit().putString("gps_cur_lat", "31.23").putString("gps_cur_lng", "121.47").commit();
		d = start(false);
		assertTrue(d.texts().toString(), d.shows("GPS定位到的城市是\"上海\""));
		assertEquals("上海", prefs().getString("gps_city", ""));
		assertEquals("上海", prefs().getString("prompt_CityName", "")); // offered once
		d.clickText("切到上海");
		d.settle(3000);
		d.current(MainActivity.class);
		assertEquals("11", prefs().getString("cityId", ""));
		assertEquals("上海", prefs().getString("cityName", ""));
		assertTrue(d.texts().toString(), d.shows("部电影正在上映"));
		assertTrue(d.shows("上海"));
		// the cinemas are the new city's: in the cinema tab and for a film
		d.click(R.id.ll_page_cinema);
		d.awaitText("浦东滨江影城");
		assertFalse(d.texts().toString(), d.shows("南山星光影城"));
		d.click(R.id.ll_page_movie);
		openFilm("星海远航");
		d.clickWhenShown("选座购票");
		d.awaitText("浦东滨江影城");
		d.current(MoviePaiQiActivity.class);
	}

	@Test
	public void helpOverlayOnceAndSavingThePoster() {
		d = start(false);
		String help = "下拉放大海报并刷新 右上角切换正在热映与即将上映 点击任意处关闭";
		assertTrue(d.shows(help));
		d.click(R.id.rl_help_movie);
		assertFalse(d.shows(help));
		assertTrue(prefs().getBoolean("help_movieActivity", false));

		d.clickText("保存海报");
		assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
		Cursor gallery = RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(gallery.moveToFirst());
		assertTrue(new File(gallery.getString(0)).length() > 0);

		// opened again from the launcher
		d.launch(LAUNCHER);
		d.current(MainActivity.class);
		assertTrue(d.shows("星海远航"));
		assertFalse(d.shows(help));
	}

	@Test
	public void onWifiTheTrailerOpensWithoutAsking() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		d = start(false);
		openFilm("星海远航");
		d.click(R.id.md_palyer);
		d.current(PlayerActivity.class);
	}

	@Test
	public void aFailedLoadShowsTheRetryHint() {
		d = start(false);
		d.server.stop();
		pullDown(filmList(), 400);
		d.settle(10000);
		assertTrue(d.texts().toString(), d.shows("加载失败了,上拉屏幕再试试"));
	}
}
