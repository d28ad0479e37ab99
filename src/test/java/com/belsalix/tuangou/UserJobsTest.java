/*
 * Exercises the main program's account jobs through AppDriver, with a backend server started for
 * each test. setUp seeds the returning-user prefs, here with 上海 as the located city too, and
 * starts only the server; each test then opens my page via JobSteps.openMinePage before acting.
 * Users and orders are made through JobSteps.loggedIn and seatOrder before the page opens, so the
 * page loads them. The SMS code is read back with BackendServer.lastSmsCode. Results are checked
 * on screen texts, preferences and, for the avatar, on the backend itself through
 * ServerDataAccess.
 */
package com.belsalix.tuangou;

import static com.belsalix.tuangou.JobSteps.loggedIn;
import static com.belsalix.tuangou.JobSteps.openMinePage;
import static com.belsalix.tuangou.JobSteps.prefs;
import static com.belsalix.tuangou.JobSteps.returningUser;
import static com.belsalix.tuangou.JobSteps.seatOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.User;
import com.tencent.mm.sdk.constants.ConstantsAPI;

import server.BackendServer;

/**
 * The user's jobs of the main program, from its start: registering/logging in by SMS code, my page, logout,
 * my tickets with an order's detail, a refund request, a new avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	/**
	 * A number no seeded user has, so the SMS login registers it.
	 */
	private static final String NEW_PHONE = "13912345678";
	private AppDriver d;

	@Before
	public void setUp() {
		// what the guide and the city choice leave behind: the start goes straight to the main screen
		returningUser("11", "上海", "上海").commit();
		d = AppDriver.startServerOnly();
	}

	@After
	public void tearDown() {
		// Stops the server after each test, since setUp starts a new one.
		d.stop();
	}

	/** The login screen opened from my page: sends a code to the phone and logs in with {@code code} (null: the sent one). */
	private void loginBySms(String phone, String code) {
		// The code is looked up only after the send click, as lastSmsCode gives what the server
		// sent to that phone; settle 2000 after the login click lets the request and the return to
		// the sender finish.
		d.click(R.id.tip_login_btn);
		d.current(LoginActivity.class);
		d.type(R.id.login_account, phone);
		d.settle(500);
		d.clickText("发送验证码到手机");
		d.type(R.id.login_password, code != null ? code : BackendServer.lastSmsCode(phone));
		d.click(R.id.login_btn);
		d.settle(2000);
	}

	@Test
	public void registerBySmsCodeLandsLoggedInOnMyPage() {
		openMinePage(d);
		assertEquals("", d.text(R.id.nickname));
		loginBySms(NEW_PHONE, null);
		// back on the sender, my page, with the new user's session and profile
		d.current(MainActivity.class);
		assertFalse("".equals(prefs().getString("sessionKey", "")));
		assertEquals(NEW_PHONE, prefs().getString("phone", ""));
		// A new user's nickname is the phone with its middle four digits masked.
		assertEquals("139****5678", d.text(R.id.nickname));
		assertEquals("0张可用", d.text(R.id.orders));
		assertEquals("0枚", d.text(R.id.yinhuaValue));
	}

	@Test
	public void wrongCodeIsRefused() {
		openMinePage(d);
		// 12345 is not the sent code, so the login fails and no session key is stored.
		loginBySms(NEW_PHONE, "12345");
		d.current(LoginActivity.class);
		assertEquals("登录失败,请检查账号和密码或验证码", d.text(R.id.login_error));
		assertEquals("", prefs().getString("sessionKey", ""));
		// a number that is no mobile number is refused before any request
		d.type(R.id.login_account, "1391234");
		d.click(R.id.login_btn);
		assertEquals("请输入正确的手机号", d.text(R.id.login_error));
	}

	@Test
	public void closingTheLoginReturnsToTheSender() {
		openMinePage(d);
		d.click(R.id.tip_login_btn);
		d.current(LoginActivity.class);
		// fromtologin records the sender, so closing the login leads back to my page.
		assertEquals("belsalix_MinePage", prefs().getString("fromtologin", ""));
		d.clickText("关闭");
		d.current(MainActivity.class);
		assertEquals("", d.text(R.id.nickname));
	}

	@Test
	public void logoutClearsTheSession() {
		// loggedIn stores a session before the page opens; 示例用户 and 5枚 are that user's profile
		// values.
		loggedIn();
		openMinePage(d);
		assertEquals("示例用户", d.text(R.id.nickname));
		assertEquals("5枚", d.text(R.id.yinhuaValue));
		d.click(R.id.tip_login_btn);
		d.clickText("确定");
		// The default is null, so expecting "" shows logout wrote an empty session key rather than
		// removing it.
		assertEquals("", prefs().getString("sessionKey", null));
		assertEquals("", d.text(R.id.nickname));
		// my tickets now asks for a login first
		d.clickText("我的电影票");
		d.current(LoginActivity.class);
	}

	@Test
	public void myPageEntriesOpenTheirScreens() {
		// false leaves the order unpaid: one pending order (1单) and no usable ticket.
		seatOrder(loggedIn(), false);
		openMinePage(d);
		d.clickText("银花");
		assertEquals("5枚", d.text(R.id.yinhuaValue));
		assertEquals("1单", d.text(R.id.payorders));
		d.clickText("待付订单");
		d.current(PayForOrderActivity.class);
		assertTrue(d.texts().toString(), d.texts().contains("南山星光影城"));
		d.back();
		d.clickText("代金券");
		d.current(CouponcardActivity.class);
		d.back();
		d.clickText("我的卡");
		d.current(ScanNoteActivity.class);
		d.back();
		d.current(MainActivity.class);
		assertEquals("示例用户", d.text(R.id.nickname));
	}

	@Test
	public void myTicketsListAPaidOrderAndItsDetail() {
		// true makes the order paid, so it counts as 1张可用.
		seatOrder(loggedIn(), true);
		openMinePage(d);
		assertEquals("1张可用", d.text(R.id.orders));
		d.clickText("我的电影票");
		MyTicketsActivity tickets = d.current(MyTicketsActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("南山星光影城"));
		assertTrue(texts.toString(), texts.contains("座位 x 1"));
		ListView list = (ListView) tickets.findViewById(R.id.ll_tickets_list);
		// The last row holds the order; its 8-character code must reappear on the detail screen.
		View row = list.getChildAt(list.getChildCount() - 1);
		String code = ((TextView) row.findViewById(R.id.detials_code)).getText().toString();
		assertEquals(8, code.length());
		assertNotNull(((ImageView) row.findViewById(R.id.qrcode_img)).getDrawable());

		row.findViewById(R.id.tickets_info).performClick();
		d.settle(1000);
		d.current(MyTicketsDetialActivity.class);
		assertEquals("已出票", d.text(R.id.detial_status));
		assertEquals(code, d.text(R.id.detial_confirmcode));
		assertEquals("南山星光影城", d.text(R.id.detial_cinema));
		assertTrue(d.text(R.id.detial_seats).matches("\\d+排\\d+号"));
	}

	@Test
	public void refundRequest() {
		seatOrder(loggedIn(), true);
		openMinePage(d);
		d.clickText("我的电影票");
		ListView list = (ListView) d.current(MyTicketsActivity.class).findViewById(R.id.ll_tickets_list);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tickets_info).performClick();
		d.settle(1000);
		d.clickText("申请退款");
		d.clickText("取消"); // the dialog closes, the ticket stays
		d.current(MyTicketsDetialActivity.class);
		d.clickText("申请退款");
		d.clickText("确定");
		// Toasts appear in d.texts() with a "[toast] " prefix.
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 退款成功，款项将原路退回"));
		// back on my page, which reloads the orders: the ticket is gone from the usable ones
		d.current(MainActivity.class);
		assertEquals("0张可用", d.text(R.id.orders));
		d.clickText("我的电影票");
		assertTrue(d.texts().toString(), d.texts().contains("已退费"));
	}

	@Test
	public void uploadANewAvatar() throws Exception {
		User u = loggedIn();
		// A 200×200 blue PNG written to the app's cache directory serves as the picked photo.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		openMinePage(d);
		d.click(R.id.headImg);
		d.clickText("从相册选择");
		// the gallery (another app) answers with the picture picked
		Activity main = d.current(MainActivity.class);
		// receiveResult matches this intent against the one the activity started to find its
		// request code, so action and type must agree with it.
		Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
		// first one the gallery no longer holds: told, and no crop
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/999")));
		d.settle(1000);
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 未找到图片"));
		d.current(MainActivity.class);
		// A file URI of the written picture leads to the crop screen; btn_tailoring crops and
		// uploads.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		d.settle(1000);
		d.current(TailoringImgActivity.class);
		d.click(R.id.btn_tailoring);
		d.settle(2000);
		d.current(MainActivity.class);
		assertTrue(d.texts().toString(), !d.texts().contains("[toast] 上传失败"));
		assertTrue(((ImageView) main.findViewById(R.id.headImg)).getDrawable() instanceof BitmapDrawable);
		// Asks the backend directly, so the check does not rest on what the page shows.
		User after = new ServerDataAccess().getUserInfo(u.getUserId(), u.getSessionKey());
		assertTrue(after.getHeadImgPath(), after.getHeadImgPath().contains("/img/head/" + u.getUserId()));
	}

	/** WeChat starts the entry activity {@code entry} of wxapi with its answer in the intent's extras (README). */
	private void fromWeixin(String entry, Intent answer) {
		// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
		// not from an activity.
		RuntimeEnvironment.getApplication().startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setClassName(RuntimeEnvironment.getApplication(), "com.belsalix.tuangou.wxapi." + entry));
		d.settle(2000);
	}

	@Test
	public void weixinAnswersReachTheApp() {
		openMinePage(d);
		d.click(R.id.tip_login_btn);
		// the sign-in code goes to the backend's third-party login, which the stand-in refuses
		fromWeixin("WXEntryActivity", new Intent().putExtra("wx_type", ConstantsAPI.COMMAND_SENDAUTH).putExtra("wx_code", "wxcode1"));
		d.current(LoginActivity.class);
		assertEquals("登录失败,请检查账号和密码或验证码", d.text(R.id.login_error));
		// The share answer only shows a toast and leaves the screen as it was.
		fromWeixin("WXEntryActivity", new Intent().putExtra("wx_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
				.putExtra("wx_transaction", "Example_Share1"));
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 微信分享成功"));
		// After the pay answer the app ends on LoginActivity; its only trace is the log line with
		// the prepayId, read through ShadowLog.
		fromWeixin("WXPayEntryActivity", new Intent().putExtra("wx_type", ConstantsAPI.COMMAND_PAY_BY_WX)
				.putExtra("wx_errCode", -2).putExtra("wx_prepayId", "wx201"));
		d.current(LoginActivity.class);
		assertTrue(d.reached().contains("com.belsalix.tuangou.wxapi.WXPayEntryActivity"));
		assertTrue(ShadowLog.getLogsForTag("Belsalix_WXPayEntryActivity").stream()
				.anyMatch(l -> l.msg.equals("onPayFinish, payresp.prepayId = wx201")));
	}
}
