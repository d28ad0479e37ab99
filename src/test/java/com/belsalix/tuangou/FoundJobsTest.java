package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.LAUNCHER;
import static com.belsalix.tuangou.JobSteps.fromMenu;
import static com.belsalix.tuangou.JobSteps.inShenzhen;
import static com.belsalix.tuangou.JobSteps.loggedIn;
import static com.belsalix.tuangou.JobSteps.phoneWithCamera;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.showQrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.belsalix.tuangou.server.db.cache.CacheDbHelper;
import com.belsalix.tuangou.server.object.User;

import server.BackendServer;

/**
 * The found page, in-app web page and settings jobs of the main program, each run from its start (EnterActivity)
 * with the prefs the guide and the city choice write: a hot deal page opened from the found page, a page calling the
 * JS bridges, the settings' version check and clearing the cache; then the rules they rest on: a logged-in user's
 * page, a stale session, the backend unreachable, a scanned link, tel: links.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {
	private AppDriver d;

	/** A new application each test: the cache helper's static instance must not keep the last test's one. */
	@Before
	public void setUp() throws Exception {
		Field f = CacheDbHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void tearDown() {
		if (d != null) {
			d.stop();
		}
	}

	/** Guide seen, 深圳 chosen and its launch ad shown ({@link JobSteps#inShenzhen}): straight to the main screen. */
	private void start() {
		inShenzhen();
		if (d == null) {
			d = AppDriver.startServerOnly();
		}
		d.launch(LAUNCHER);
		d.current(MainActivity.class);
	}

	/** Runs the program until the web screen is in front with its page loaded. */
	private WebActivity awaitPage() {
		d.await(() -> d.current() instanceof WebActivity && web((WebActivity) d.current()).getLastLoadedUrl() != null);
		return d.current(WebActivity.class);
	}

	private WebActivity openHotDeal() {
		start();
		fromMenu(d, R.id.ll_page_found);
		d.clickText("限时特惠");
		return awaitPage();
	}

	private static ShadowWebView web(WebActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview));
	}

	/** Calls a bridge method as the WebView does for page script: on its own (JavaBridge) thread. */
	private void fromPage(Runnable call) throws InterruptedException {
		Thread t = new Thread(call, "JavaBridge");
		t.start();
		t.join();
		d.settle(500);
	}

	@Test
	public void foundPageOpensTheHotDealPage() {
		WebActivity web = openHotDeal();
		assertEquals("1", web.getIntent().getStringExtra("type"));
		assertEquals(d.server.getBaseUrl() + "/page/hot", web(web).getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.ll_reload).getVisibility());
		// closing goes back to the found page
		d.clickText("返回");
		d.current(MainActivity.class);
		assertTrue(d.shows("电影预售"));
	}

	@Test
	public void aLoggedInUserGetsThePageWithSessionAndServerTime() {
		d = AppDriver.startServerOnly();
		User u = loggedIn();
		start();
		fromMenu(d, R.id.ll_page_found);
		d.clickText("电影预售");
		WebActivity web = awaitPage();
		assertNotNull(web.getIntent().getStringExtra("timestamp"));
		String url = web(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(d.server.getBaseUrl() + "/page/presold?userId=" + u.getUserId() + "&sessionKey="));
		assertTrue(url, url.contains("&timestamp="));
	}

	@Test
	public void aStaleSessionSendsTheWebScreenToLogin() {
		d = AppDriver.startServerOnly();
		loggedIn();
		prefs().edit().putString("sessionKey", "stale").commit();
		start();
		fromMenu(d, R.id.ll_page_found);
		d.clickText("限时特惠");
		d.awaitScreen(LoginActivity.class);
		assertEquals("belsalix_WebActivity", prefs().getString("fromtologin", ""));
	}

	@Test
	public void theBackendUnreachableShowsTheReloadPanel() {
		start();
		fromMenu(d, R.id.ll_page_found);
		d.server.stop();
		d.clickText("限时特惠");
		final WebActivity web = d.current(WebActivity.class);
		d.await(() -> web.findViewById(R.id.ll_reload).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, web.findViewById(R.id.ll_reload).getVisibility());
		assertTrue(d.shows("加载失败，点击重试"));
		assertNull(web(web).getLastLoadedUrl());
	}

	@Test
	public void aPageCallingTheBridges() throws Exception {
		WebActivity web = openHotDeal();
		final ShadowWebView page = web(web);
		final JsBridge bridge = (JsBridge) page.getJavascriptInterface("JsBridge");
		assertEquals(View.GONE, web.findViewById(R.id.share_btn).getVisibility());

		// 7: the page offers sharing: the share button shows; sharing asks WX, which is not installed here
		fromPage(new Runnable() {
			public void run() {
				bridge.passDataToApp("7", "{\"title\":\"特惠\",\"description\":\"今日特惠\",\"url\":\"http://h/x\","
						+ "\"target\":\"wx:chat\"}", "onShare");
			}
		});
		assertEquals(View.VISIBLE, web.findViewById(R.id.share_btn).getVisibility());
		d.clickText("分享");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_session).performClick();
		d.settle(1000);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		// 6: the page asks for the device id: answered through AndroidBridge.callHandler
		fromPage(new Runnable() {
			public void run() {
				bridge.passDataToApp("6", "{\"name\":\"uniqueKey\"}", "onKey");
			}
		});
		String device = prefs().getString("equipment_Id", "");
		assertFalse(device.isEmpty());
		assertEquals("javascript:AndroidBridge.callHandler('onKey', '{\\u0022value\\u0022:\\u0022" + device
				+ "\\u0022}');", page.getLastLoadedUrl());

		// the partner's seat order: a good order is kept for the order screens
		final WdOrderJsBridge wd = (WdOrderJsBridge) page.getJavascriptInterface("WdOrderJsBridge");
		fromPage(new Runnable() {
			public void run() {
				wd.callBackWdOrder("WD9001", "2", "3:5|3:6", "0");
			}
		});
		assertEquals("WD9001", prefs().getString("wdOrderId", ""));
		assertEquals("3:5|3:6", prefs().getString("seatId", ""));
		assertEquals("seat", prefs().getString("seltickettype", ""));
		fromPage(new Runnable() {
			public void run() {
				wd.callBackWdOrder("WD9002", "1", "4:1", "1");
			}
		});
		assertEquals("WD9001", prefs().getString("wdOrderId", ""));
		d.current(WebActivity.class);
	}

	@Test
	public void settingsVersionCheck() {
		start();
		fromMenu(d, R.id.menu_set);
		d.current(MoreActivity.class);
		d.clickText("检查新版本");
		d.await(() -> d.shows("团购电影 1.1"));
		// the stand-in's last version (2) is newer than this build (1): the update dialog
		assertTrue(d.texts().toString(), d.shows("团购电影 1.1"));
		assertTrue(d.shows("选座更流畅"));
	}

	@Test
	public void recommendedAppsAndTheirRetry() throws Exception {
		start();
		fromMenu(d, R.id.menu_set);
		d.server.stop();
		d.clickText("精品推荐");
		d.awaitScreen(RecommendAppsActivity.class);
		d.awaitText("数据拉取失败,点击重试");
		BackendServer again = BackendServer.start(Uri.parse(d.server.getBaseUrl()).getPort());
		try {
			d.click(R.id.ll_reload);
			d.awaitText("示例阅读");
			assertTrue(d.texts().toString(), d.shows("随时随地看书") && d.shows("示例音乐"));
			assertFalse(d.shows("数据拉取失败,点击重试"));
		} finally {
			again.stop();
		}
	}

	@Test
	public void clearingTheCache() throws Exception {
		start();
		CacheDbHelper cache = CacheDbHelper.getInstance(RuntimeEnvironment.getApplication());
		assertNotNull(cache.getCityFilms("10", "1"));
		fromMenu(d, R.id.menu_set);
		d.clickText("清除缓存");
		final View progress = d.current().findViewById(R.id.deletecash_pb);
		assertNull(cache.getCityFilms("10", "1"));
		d.await(() -> progress.getVisibility() == View.GONE); // the task waits 2 s, then hides the progress
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void aScannedLinkOpensInTheWebScreen() throws Exception {
		phoneWithCamera();
		start();
		fromMenu(d, R.id.ll_page_found);
		d.click(R.id.scan_btn);
		String link = d.server.getBaseUrl() + "/page/scanned";
		showQrCode(d, link);
		WebActivity web = awaitPage(); // decoding runs on its own thread
		assertEquals("3", web.getIntent().getStringExtra("type"));
		assertEquals(link, web(web).getLastLoadedUrl());
	}

	@Test
	public void linksOfThePageAndItsControls() {
		WebActivity web = openHotDeal();
		WebView view = (WebView) web.findViewById(R.id.webview);
		ShadowWebView page = web(web);
		page.performSuccessfulPageLoadClientCallbacks(); // the host's WebView: each load starts and finishes
		page.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4001234567");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		page.getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086");
		assertNull(shadowOf(web).getNextStartedActivity());

		// a link to another page loads in place, its progress hidden once loaded
		page.getWebViewClient().shouldOverrideUrlLoading(view, d.server.getBaseUrl() + "/page/next");
		d.settle(500);
		assertNull(shadowOf(web).getNextStartedActivity());
		assertEquals(d.server.getBaseUrl() + "/page/next", page.getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.web_pb).getVisibility());
		page.pushEntryToHistory(d.server.getBaseUrl() + "/page/hot"); // the WebView's history of the two pages
		page.pushEntryToHistory(d.server.getBaseUrl() + "/page/next");
		// back goes back a page and offers 关闭, which closes the screen
		d.clickText("返回");
		d.current(WebActivity.class);
		page.getWebViewClient().onPageFinished(view, d.server.getBaseUrl() + "/page/hot"); // the earlier page shown
		d.clickText("关闭");
		d.current(MainActivity.class);
	}
}
