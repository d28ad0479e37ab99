/*
 * Runs the older group-buy program from its splash launcher with AppDriver and checks each job on
 * screen texts, preferences and the backend's answers. The driver d, the launcher name SPLASH and
 * helpers such as startReturning, clickRow, buy, login, type, slide, toast and ordersAtBackend
 * come from TuanTestBase. Most tests begin with startReturning and reach the deals of city 10, 深圳.
 * Where the program loads asynchronously, tests settle for a fixed time or poll in 200 ms steps
 * until the expected screen is current.
 */
package com.belsalix.tuangou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsalix.tuangou.AppDriver;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.util.CacheUtils;
import com.belsalix.tuangou.util.StringUtils;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The jobs of the older group-buy program, each run from its launcher on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TuanJobsTest extends TuanTestBase {

	@Test
	public void firstRunOffersUpdateShowsGuideThenTheCitysDeals() {
		d = AppDriver.start(SPLASH);
		assertTrue(d.texts().contains("发现新版本"));
		d.clickText("以后再说");
		((ViewPager) d.current(GuidActivity.class).findViewById(R.id.pager)).setCurrentItem(3);
		d.settle(500);
		d.clickText("立即体验");
		d.settle(2000);
		MainActivity main = d.current(MainActivity.class);
		assertEquals(Arrays.asList(SPLASH, GuidActivity.class.getName(), MainActivity.class.getName()), d.reached());
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("深圳", "南山区", "南山星光影城 双人套餐", "¥68.0", "210人已购买")));
		// The located user is at the Futian cinema: its deals head the list as "nearby".
		assertTrue(texts.containsAll(Arrays.asList("附近影院", "福田中心影院 爆米花兑换券", "0.00km")));
		// The two deals of tuanType "2" are the covers of the gallery.
		assertEquals(2, main.ticketTypeItems.size());
		// The default true means the assert passes only if the first run stored false.
		assertFalse(prefs().getBoolean("firstEnterApp", true));
	}

	@Test
	public void choosingACityShowsItsDeals() {
		startReturning();
		// Clicking the current city name opens the city choice.
		d.clickText("深圳");
		d.settle(2000);
		d.current(SelectCityActivity.class);
		assertTrue(d.texts().containsAll(Arrays.asList("B", "北京", "S", "上海")));
		d.clickText("上海");
		d.settle(2000);
		d.current(MainActivity.class);
		assertTrue(d.texts().containsAll(Arrays.asList("上海", "浦东新区", "浦东滨江影城 2D电影票")));
		assertFalse(d.texts().contains("南山星光影城 双人套餐"));
		assertEquals("11", prefs().getString("cityId", ""));
		assertEquals("上海", prefs().getString("cityName", ""));
	}

	@Test
	public void aDealsDetailShowsPricesRefundRulesCinemaAndTips() {
		startReturning();
		clickRow("南山星光影城 双人套餐");
		d.current(DetailActivity.class);
		List<String> page = pageTexts();
		assertTrue(page.toString(), page.containsAll(Arrays.asList("¥68", "¥120", "210人已经购买", "支持随时退款",
				"不支持过期退款", "2D电影票2张\r\n爆米花1份", "100\r\n20", "深圳市南山区科技园路1号", "1号线 高新园站", "1. 节假日不可用")));
	}

	@Test
	public void aDealsShowtimesPageLoadsThatCinemasShowtimesFromTheServer() throws Exception {
		startReturning();
		clickRow("南山星光影城 双人套餐");
		DetailActivity detail = d.current(DetailActivity.class);
		// viewCache.get(currentIndex) is the page in view, so its infoButton belongs to the deal
		// shown.
		detail.viewCache.get(detail.currentIndex).findViewById(R.id.infoButton).performClick();
		d.settle(1000);
		String url = shadowOf((WebView) d.current(PaiqiActivity.class).findViewById(R.id.paiqi_webview)).getLastLoadedUrl();
		// cityId 10 and cinemaId 1001 come from the chosen deal's city and cinema.
		assertEquals(d.server.getBaseUrl() + "/paiqi?cityId=10&cinemaId=1001", url);
		// The page as the WebView gets it: the shows of schedules.json for this cinema (tomorrow all are on sale).
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// 86400000 ms is one day; the date is formatted as the page writes it.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		assertTrue(page, page.contains("南山星光影城") && page.contains(tomorrow + "</td><td>13:00</td><td>山间来信"));
		assertFalse(page, page.contains("14:30")); // a show of another cinema
	}

	@Test
	public void committingAnOrderAndPayingFindsNoPaymentPlugin() throws Exception {
		startReturning();
		clickRow("南山星光影城 双人套餐");
		buy();
		d.current(CommitOrderActivity.class);
		assertEquals("本单支持期限内退款,不支持过期退款", d.text(R.id.refund_rule));
		// Two plus clicks raise the count from 1 to 3; ￥204.0 is 3 × 68.
		d.click(R.id.plus);
		d.click(R.id.plus);
		assertEquals("￥204.0", d.text(R.id.total_price));
		d.click(R.id.phone_layout);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone)).setText("13912345678");
		d.clickText("确定");
		assertEquals("13912345678", prefs().getString("receivePhone", ""));
		d.click(R.id.commit);
		d.current(PayActivity.class);
		assertEquals("3", d.text(R.id.pay_count));
		assertEquals("139 1234 5678", d.text(R.id.pay_phone));
		d.click(R.id.pay_button);
		// The first pay press asks for a login; afterwards the app is back on PayActivity and the
		// second press reaches the payment step, which finds no plugin.
		login(DEMO, DEMO_PASSWORD);
		d.current(PayActivity.class);
		d.click(R.id.pay_button);
		d.settle(2000);
		assertTrue(d.texts().contains("未安装安全支付服务,无法完成支付。请安装安全支付服务后重试。"));
		// The order stands unpaid at the backend.
		String orders = ordersAtBackend();
		assertTrue(orders, orders.contains("\"count\":\"3\"") && orders.contains("\"orderStatus\":\"0\""));
	}

	@Test
	public void loggingInFromSettingsShowsTheUserAndStamps() {
		startReturning();
		d.click(R.id.order1);
		d.current(SettingActivity.class);
		assertTrue(d.texts().contains("未登录"));
		d.clickText("点击登录");
		login(DEMO, DEMO_PASSWORD);
		d.current(SettingActivity.class);
		assertTrue(d.texts().containsAll(Arrays.asList(DEMO, "点击注销", "5枚")));
	}

	@Test
	public void registeringBySmsCodeLogsTheNewUserIn() {
		String mobile = "13900001111";
		startReturning();
		shadowOf(d.current()).clickMenuItem(R.id.menu_login);
		d.settle(1000);
		d.clickText("注册新用户");
		type(R.id.register_step1_mobile, mobile);
		d.click(R.id.register_step1_next);
		// Polls up to 50 × 200 ms, 10 s, because step 2 opens only after the code request answers.
		for (int i = 0; i < 50 && !(d.current() instanceof RegisterActivityStep2); i++) {
			d.settle(200);
		}
		d.current(RegisterActivityStep2.class);
		// The code is read after it was sent, as the server recorded it for this mobile.
		type(R.id.edit_register_auth_message, BackendServer.lastSmsCode(mobile));
		type(R.id.edit_register_password, "abc123");
		d.click(R.id.register_submit_buttom);
		for (int i = 0; i < 50 && !(d.current() instanceof MainActivity); i++) {
			d.settle(200);
		}
		d.current(MainActivity.class);
		assertEquals("注册成功", toast());
		assertEquals(mobile, prefs().getString("userName", ""));
		assertFalse("".equals(prefs().getString("sessionKey", "")));
	}

	@Test
	public void anOrderPaidInStampsShowsInMyOrdersWithItsExchangeCodeQr() throws Exception {
		startReturning();
		d.click(R.id.back);
		login(DEMO, DEMO_PASSWORD);
		d.current(MyorderActivity.class);
		assertTrue(d.texts().contains("您没有未消费的订单"));
		d.click(R.id.order);
		d.settle(2000);
		clickRow("福田中心影院 爆米花兑换券");
		buy();
		d.click(R.id.commit);
		d.click(R.id.pay_yinhua_layout);
		d.settle(2000);
		assertEquals("5枚", d.text(R.id.tv_tuan_order_yinhua_count));
		// 5 for a price of ¥4.5: the stamps cover it, rounded up to whole 枚
		type(R.id.et_tuan_order_yinhua_input, "5");
		d.click(R.id.tv_tuan_order_yinhua_confirm);
		// ￥0.0元: 5 stamps cover the ¥4.5 price.
		assertEquals("￥0.0元", d.text(R.id.pay_totalprice));
		// cleared on a second visit: the stamps chosen stay
		d.click(R.id.pay_yinhua_layout);
		d.settle(2000);
		type(R.id.et_tuan_order_yinhua_input, "");
		d.click(R.id.tv_tuan_order_yinhua_confirm);
		assertEquals("￥0.0元", d.text(R.id.pay_totalprice));
		d.click(R.id.pay_button);
		d.settle(2000);
		// The stamps cover the order: nothing goes to the payment plugin.
		assertTrue(d.texts().contains("支付成功,现在转到订单页面吗?"));
		// Both the pref and the backend show 0 stamps left, 5 − 5.
		assertEquals("0", prefs().getString("yinhua", ""));
		// Reads the user record straight from the backend's /user/<id> path with the stored
		// session key.
		String user = new String(new URL(d.server.getBaseUrl() + "/user/" + prefs().getString("userId", "") + "?sessionKey="
				+ prefs().getString("sessionKey", "")).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(user, user.contains("\"yinHuaCount\":0"));
		d.clickText("确定");
		d.settle(2000);
		d.current(MyorderActivity.class);
		assertTrue(d.texts().contains("共1套,未使用1套"));
		clickRow("福田中心影院 爆米花兑换券");
		d.current(OrderDetailActivity.class);
		d.clickText("查看兑换码");
		Dialog qr = ShadowDialog.getLatestDialog();
		assertNotNull(((ImageButton) qr.findViewById(R.id.yxf_qrcode)).getDrawable());
		String code = ((TextView) qr.findViewById(R.id.yxf_dialog_info)).getText().toString();
		// The exchange code is 12 digits and must be the one the backend stored with the order.
		assertTrue(code, code.matches("\\d{12}"));
		assertTrue(ordersAtBackend().contains("\"exchangeInfo\":\"" + code + "\""));
	}

	@Test
	public void settingsSwitchesClearCacheUpdateCheckAndAbout() {
		startReturning();
		d.click(R.id.order1);
		d.current(SettingActivity.class);
		slide(R.id.image_remind_setting_slip_button, 1);
		slide(R.id.update_setting_slip_button, 1000);
		// The getBoolean defaults are the opposite of the expected values, so the asserts pass
		// only if the switches wrote both prefs.
		assertFalse(prefs().getBoolean("remindImgShow", true));
		assertTrue(prefs().getBoolean("shouldUpdate", false));
		// The deals' pictures fill the image cache on the way here.
		long cached = StringUtils.getFileSize(new File(CacheUtils.getImageCachePath()));
		assertTrue(cached > 0);
		// The shown size must equal formatFileSize of the measured image cache, so the page
		// measures the same directory.
		assertEquals(StringUtils.formatFileSize(cached), d.text(R.id.setting_cache_size_view));
		d.clickText("清除缓存");
		d.clickText("确定");
		assertEquals("缓存已清除", toast());
		// After clearing, the size reads 0B.
		assertEquals("0B", d.text(R.id.setting_cache_size_view));
		d.clickText("检查更新");
		d.settle(2000);
		assertTrue(d.texts().contains("发现新版本"));
		d.clickText("以后再说");
		d.clickText("关于我们");
		d.current(AboutUsActivity.class);
	}
}
