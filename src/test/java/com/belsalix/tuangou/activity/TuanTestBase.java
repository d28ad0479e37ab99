/*
 * Shared base of the Robolectric activity tests. startReturning creates the AppDriver d, writes a
 * returning user's preferences and launches the splash, and every other helper then acts on
 * whichever activity d reports on top. Each action is followed by d.settle for a fixed number of
 * milliseconds, so that posted work and replies from the local server have run before a test
 * asserts. prefs() wraps the Robolectric application on every call, so it reads what the app
 * itself stored. @After stops the driver however the test ended.
 */
package com.belsalix.tuangou.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalix.tuangou.AppDriver;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.util.PreferenceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the older group-buy program from its launcher for a test, and holds the steps its screens
 * share: a returning user, a row of a list, the login form.
 */
abstract class TuanTestBase {
	/**
	 * Launched by class name through d.launch, so each run begins where a user's would.
	 */
	static final String SPLASH = "com.belsalix.tuangou.activity.SplashActivity";
	/** The user of stubs/server/data/users.json, 500 fen of stamps (5枚). */
	static final String DEMO = "13800000000";
	static final String DEMO_PASSWORD = "123456";

	/**
	 * Null until startReturning runs; the null check in stopProgram keeps a test that failed
	 * before starting from failing again in teardown.
	 */
	AppDriver d;

	@After
	public void stopProgram() {
		if (d != null) {
			d.stop();
		}
	}

	static PreferenceHelper prefs() {
		return new PreferenceHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts the program for a user who has seen the guide and turned update checks off, with the
	 * given string preferences (key, value, ...); it opens on the city's deals.
	 */
	void startReturning(String... keyValues) {
		// The server starts first, and the preferences are written before launch because the
		// splash reads them as it starts; writing them after launch would be too late.
		d = AppDriver.startServerOnly();
		PreferenceHelper p = prefs();
		p.putBoolean("firstEnterApp", false);
		p.putBoolean("shouldUpdate", false);
		// Values come in key, value pairs: ("cityId", "11", "cityName", "上海") gives two string
		// preferences, and an odd count throws on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			p.putString(keyValues[i], keyValues[i + 1]);
		}
		d.launch(SPLASH);
		d.current(MainActivity.class);
	}

	/** Clicks the row of a list on the screen on top that shows text. */
	void clickRow(String text) {
		d.clickRow(text);
		d.settle(1000);
	}

	/**
	 * Sets the text directly on the view of the top activity; an id that is not a TextView there
	 * throws.
	 */
	void type(int id, String text) {
		((TextView) d.current().findViewById(id)).setText(text);
	}

	static String toast() {
		// Returns the latest toast of the whole run, so after an action that shows no toast this
		// still returns an earlier one.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses the buy button of the deal shown on the detail screen. */
	void buy() {
		DetailActivity detail = d.current(DetailActivity.class);
		// The buy button is looked up on the page at currentIndex in viewCache, which is the page
		// on screen.
		detail.viewCache.get(detail.currentIndex).findViewById(R.id.buyButton).performClick();
		d.settle(2000);
	}

	/** The visible texts of the deal page shown on the detail screen. */
	List<String> pageTexts() {
		DetailActivity detail = d.current(DetailActivity.class);
		List<String> out = new ArrayList<String>();
		collect(detail.viewCache.get(detail.currentIndex), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		// The instanceof test sits in the loop condition, so a leaf view runs no rounds.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Drags a settings switch: pressed at its left edge, let go at x. */
	void slide(int id, float x) {
		View slip = d.current().findViewById(id);
		// Down at (1, 1) and up at (x, 1), with no move events in between.
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
		d.settle(500);
	}

	/** The logged-in user's orders as the backend stand-in holds them (its reply's JSON). */
	String ordersAtBackend() throws IOException {
		// Builds GET /tuanorderform/{userId}?sessionKey={sessionKey} from the stored values; both
		// are empty strings when nobody is logged in.
		InputStream in = new URL(d.server.getBaseUrl() + "/tuanorderform/" + prefs().getString("userId", "")
				+ "?sessionKey=" + prefs().getString("sessionKey", "")).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			// Closed in finally, so the stream is released even when reading fails.
			in.close();
		}
	}

	/** Fills in the login screen on top and logs in. */
	void login(String account, String password) {
		// The login screen must be on top before typing.
		d.current(LoginActivity.class);
		type(R.id.account_input, account);
		type(R.id.password_input, password);
		d.click(R.id.login_button);
		d.settle(3000);
	}
}
