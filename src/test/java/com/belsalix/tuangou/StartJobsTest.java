package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.LAUNCHER;
import static com.belsalix.tuangou.JobSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start of the main program: splash, guide, city choice, launch ad, main screen with its menu, update and
 * rating prompts, pushed messages and leaving by the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartJobsTest.DeviceImeShadow.class)
public class StartJobsTest {
	/**
	 * The host answers hideSoftInputFromWindow as the devices of the app's time do: true only when a keyboard was
	 * shown (Robolectric answers true always, which would make every back press on the main screen only "close
	 * the keyboard").
	 */
	@Implements(InputMethodManager.class)
	public static class DeviceImeShadow extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
			boolean shown = isSoftInputVisible();
			super.hideSoftInputFromWindow(windowToken, flags);
			return shown;
		}
	}

	private static final String ENTER = EnterActivity.class.getName();
	private static final String MAIN = MainActivity.class.getName();

	private AppDriver d;
	private File dataCopy;

	@After
	public void tearDown() throws IOException {
		if (d != null) {
			d.stop();
		}
		System.clearProperty("tuangou.serverData");
		if (dataCopy != null) {
			for (File f : dataCopy.listFiles()) {
				f.delete();
			}
			dataCopy.delete();
		}
	}

	@Test
	public void firstLaunchGoesThroughGuideAndCityChoiceToTheCityFilms() {
		d = AppDriver.start(LAUNCHER);
		d.current(YinDaoActivity.class);
		assertFalse("".equals(prefs().getString("equipment_Id", "")));
		swipeUp();
		swipeUp();
		d.click(R.id.btn_open_app);
		d.current(SelectCityActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("定位城市", "热门城市", "上海", "北京", "B")));

		d.clickRow("上海");
		d.settle();
		d.current(MainActivity.class);
		assertEquals(Arrays.asList(ENTER, YinDaoActivity.class.getName(), SelectCityActivity.class.getName(), MAIN),
				d.reached());
		assertEquals("0", prefs().getString("first_enter", ""));
		assertEquals("11", prefs().getString("cityId", ""));
		assertEquals("深圳", prefs().getString("gps_city", ""));
		texts = d.texts();
		assertTrue(texts.toString(), texts.contains("上海") && texts.contains("星海远航"));
	}

	@Test
	public void secondLaunchGoesStraightToTheMainScreen() {
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		assertEquals(Arrays.asList(ENTER, MAIN), d.reached());
		assertTrue(d.texts().contains("星海远航"));
	}

	@Test
	public void launchAdOfTheCityCountsDownToTheMainScreen() {
		returningUser("10", "深圳");
		d = AppDriver.start(LAUNCHER);
		// the picture is fetched and the countdown starts half a second (real time) after it shows
		d.awaitScreen(MainActivity.class);
		assertEquals(Arrays.asList(ENTER, AdActivity.class.getName(), MAIN), d.reached());
		assertEquals("1", prefs().getString("adSec", ""));
		assertEquals("1", prefs().getString("displayTimes", ""));
		assertTrue(d.texts().contains("深圳"));
	}

	/**
	 * 北京's launch ad is a video: it plays while the ad shows, and its player is released when the countdown leaves
	 * the ad screen for the ad's page.
	 */
	@Test
	public void launchVideoAdIsReleasedWithTheAdScreen() {
		returningUser("12", "北京");
		d = AppDriver.startServerOnly();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(d.server.getBaseUrl() + "/media/ad12.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 500));
		final MediaPlayer[] player = new MediaPlayer[1];
		final ShadowMediaPlayer.State[] whileShown = new ShadowMediaPlayer.State[1];
		// the ad screen may be gone before the launch's run is over: its player is taken as it pauses
		app().registerActivityLifecycleCallbacks(new OnPause(a -> {
			if (a instanceof AdActivity && player[0] == null && ((AdActivity) a).mediaPlayer != null) {
				player[0] = ((AdActivity) a).mediaPlayer;
				whileShown[0] = shadowOf(player[0]).getState();
			}
		}));
		d.launch(LAUNCHER);
		d.awaitScreen(WebActivity.class);
		assertEquals(Arrays.asList(ENTER, AdActivity.class.getName(), WebActivity.class.getName()), d.reached());
		assertEquals(ShadowMediaPlayer.State.STARTED, whileShown[0]);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
	}

	@Test
	public void menuOpensAndSwitchesTheFiveTabs() {
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		MainActivity main = d.current(MainActivity.class);
		String[] tabs = { "影院", "购票助手", "发现", "我的", "电影" };
		int[] indexes = { 2, 3, 4, 5, 1 };
		for (int i = 0; i < tabs.length; i++) {
			openMenu();
			assertTrue(main.slidingMenu.g());
			d.clickText(tabs[i]);
			assertFalse(main.slidingMenu.g());
			assertEquals(indexes[i], main.menuPage.currentIndex);
			if (i == 0) {
				assertTrue(d.texts().toString(), d.texts().contains("浦东滨江影城"));
			}
		}
		assertTrue(d.texts().contains("星海远航"));
	}

	@Test
	public void updatePromptAppearsWhenTheBackendHasANewerVersion() throws IOException {
		// The backend announces version 2 (this build is 1) with the prompt flag set.
		dataCopy = Files.createTempDirectory("backend-data").toFile();
		for (File f : new File("stubs/server/data").listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			if (f.getName().equals("misc.json")) {
				String flagged = text.replaceFirst("(\"movieAppAndroid\": \\{[^}]*\"updateFlag\": )\"0\"", "$1\"1\"");
				assertFalse(flagged.equals(text));
				text = flagged;
			}
			Files.write(new File(dataCopy, f.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		System.setProperty("tuangou.serverData", dataCopy.getPath());
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		d.current(MainActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertTrue(d.texts().toString(), d.texts().contains("团购电影 1.1"));

		dialog.findViewById(R.id.dialog_yes).performClick();
		Intent market = shadowOf(app()).getNextStartedActivity();
		assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
	}

	/** The notification of a pushed film message starts the app again, which opens that film. */
	@Test
	public void pushedMessageOpensTheAppAtItsTarget() {
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		click.putExtra("msgJson", "{\"activeType\":\"1\",\"activeAPP\":\"1\",\"movieID\":\"2002\",\"movieName\":\"城市之光\"}");
		click.putExtra("notification_title", "新片");
		app().sendBroadcast(click);
		d.settle();
		d.current(MovieDetailActivity.class);
		List<String> reached = d.reached();
		assertEquals(ENTER, reached.get(2));
		assertEquals("2002", prefs().getString("filmId", ""));
		assertTrue(d.texts().toString(), d.texts().toString().contains("城市之光"));
	}

	@Test
	public void secondBackPressWithinTwoSecondsExits() {
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		d.current(MainActivity.class);
		pressBack();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		pressBack();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Back first closes the menu, then leads from another tab to the films tab; neither leaves the app. */
	@Test
	public void backClosesTheMenuAndReturnsToTheFilmsTab() {
		returningUser("11", "上海");
		d = AppDriver.start(LAUNCHER);
		MainActivity main = d.current(MainActivity.class);
		openMenu();
		pressBack();
		assertFalse(main.slidingMenu.g());
		assertEquals(1, main.menuPage.currentIndex);

		openMenu();
		d.clickText("发现");
		pressBack();
		assertEquals(1, main.menuPage.currentIndex);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(MAIN, d.current().getClass().getName());
	}

	/** The launch ad shows at most displayTimes times per adSeq, then the start goes to the main screen. */
	@Test
	public void launchAdStopsAfterItsDisplayTimes() {
		returningUser("10", "深圳");
		prefs().edit().putString("adSec", "1").putString("displayTimes", "3").commit();
		d = AppDriver.start(LAUNCHER);
		assertEquals(Arrays.asList(ENTER, MAIN), d.reached());
		assertEquals("3", prefs().getString("displayTimes", ""));
	}

	/** At the third start of the main screen it asks for a rating; the answer opens the market. */
	@Test
	public void thirdStartAsksForARating() {
		returningUser("11", "上海");
		prefs().edit().putInt("first_Score", 2).commit();
		d = AppDriver.start(LAUNCHER);
		assertTrue(d.texts().contains("给个好评吧"));
		assertEquals(3, prefs().getInt("first_Score", 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		Intent market = shadowOf(app()).getNextStartedActivity();
		assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
	}

	/** Back on the guide leads to the city choice as well. */
	@Test
	public void backOnTheGuideLeadsToTheCityChoice() {
		d = AppDriver.start(LAUNCHER);
		d.current(YinDaoActivity.class);
		d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.settle(2000);
		d.current(SelectCityActivity.class);
		assertEquals("0", prefs().getString("first_enter", ""));
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs an action for each screen that pauses. */
	private static class OnPause implements Application.ActivityLifecycleCallbacks {
		private final Consumer<Activity> action;

		OnPause(Consumer<Activity> action) {
			this.action = action;
		}

		@Override
		public void onActivityPaused(Activity a) {
			action.accept(a);
		}

		@Override
		public void onActivityCreated(Activity a, Bundle state) {
		}

		@Override
		public void onActivityStarted(Activity a) {
		}

		@Override
		public void onActivityResumed(Activity a) {
		}

		@Override
		public void onActivityStopped(Activity a) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity a, Bundle state) {
		}

		@Override
		public void onActivityDestroyed(Activity a) {
		}
	}

	/** The prefs the guide and the city choice leave (the located city, 深圳 here, included). */
	private static void returningUser(String cityId, String cityName) {
		JobSteps.returningUser(cityId, cityName, "深圳").putString("prompt_CityName", "深圳").commit();
	}

	/** A swipe up over the guide, as its touch listener reads it. */
	private void swipeUp() {
		View root = d.current().findViewById(R.id.layout);
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 100, 0));
		d.settle(3000);
	}

	private void pressBack() {
		d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		d.settle(500);
	}

	/**
	 * Opens the menu as a person does: the page's menu button, or where the page hides it (the films list at
	 * its top), a swipe to the right over the content.
	 */
	private void openMenu() {
		View button = visible(d.current().getWindow().getDecorView(), R.id.sliding_btn);
		if (button != null) {
			button.performClick();
		} else {
			View root = d.current().getWindow().getDecorView();
			long t = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 210, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 210, 0));
		}
		d.settle(500);
	}

	private static View visible(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = visible(((ViewGroup) v).getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
