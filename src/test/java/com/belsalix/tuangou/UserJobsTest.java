package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCard;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.PayByBank;
import com.belsalix.tuangou.server.object.PayByBelsalixKa;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PayDatas;
import com.belsalix.tuangou.server.object.requestob.PayGoodExtInfo;
import com.belsalix.tuangou.server.object.requestob.PayGoodInfos;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.SeatList;
import com.belsalix.tuangou.server.util.AppUtils;

import server.BackendServer;

/**
 * The user's jobs of the main program, from its start: registering/logging in by SMS code, my page, logout,
 * my tickets with an order's detail, a refund request, a new avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	private static final String NEW_PHONE = "13912345678";
	private AppDriver d;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Common", Context.MODE_PRIVATE);
	}

	@Before
	public void setUp() {
		// what the guide and the city choice leave behind: the start goes straight to the main screen
		prefs().edit().putString("first_enter", "0").putString("cityId", "11").putString("cityName", "上海")
				.putString("gps_city", "上海").commit();
		d = AppDriver.startServerOnly();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** Starts the program and opens the "我的" tab as the menu does. */
	private void openMinePage() {
		d.launch("com.belsalix.tuangou.EnterActivity");
		d.current(MainActivity.class);
		d.click(R.id.ll_page_mine);
		d.settle(2000);
	}

	private void type(int id, String text) {
		((TextView) d.current().findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) d.current().findViewById(id)).getText().toString();
	}

	/** The login screen opened from my page: sends a code to the phone and logs in with {@code code} (null: the sent one). */
	private void loginBySms(String phone, String code) {
		d.click(R.id.tip_login_btn);
		d.current(LoginActivity.class);
		type(R.id.login_account, phone);
		d.settle(500);
		d.clickText("发送验证码到手机");
		type(R.id.login_password, code != null ? code : BackendServer.lastSmsCode(phone));
		d.click(R.id.login_btn);
		d.settle(2000);
	}

	/** A real login of the stand-in's user 13800000000, kept in the prefs the way LoginActivity keeps it. */
	private User loggedInUser() {
		User u = new ServerDataAccess().login("13800000000", "123456", "1", "1", "31", "1");
		prefs().edit().putString("sessionKey", u.getSessionKey()).putString("userId", u.getUserId())
				.putString("headPic", u.getHeadImgPath()).putString("nickname", u.getNickName())
				.putInt("yinhua", u.getYinHuaCount()).putString("phone", u.getMobile()).commit();
		return u;
	}

	/**
	 * A seat order of the user, made through the API the app uses: one seat of tomorrow's 2D show of film 2002 in
	 * cinema 1001 locked, then the order paid in full with the ticket card QR80000001 or, unpaid, left to AliPay.
	 */
	private static void seatOrder(User u, boolean paid) {
		ServerDataAccess api = new ServerDataAccess();
		String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
		Foretell show = api.getFilmCinemaDatePaiqi("10", "2002", "1001", tomorrow).getShowList().get(0).getForetellList()
				.get(0);
		SeatList seat = new SeatList();
		for (SeatInfo s : api.getSeatNew("1001", show.getForetellId()).getSeatList()) {
			if ("N".equals(s.getDamagedFlag()) && "0".equals(s.getRealtimeFlag()) && seat.getRowId() == null) {
				seat.setRowId(s.getRowId());
				seat.setColumnId(s.getColumnId());
			}
		}
		List<SeatList> seats = new ArrayList<SeatList>();
		seats.add(seat);
		ReqSeatLock lock = new ReqSeatLock();
		lock.setUsername(u.getUserId());
		lock.setSessionKey(u.getSessionKey());
		lock.setChannelID("31");
		lock.setClientID("31");
		lock.setLockStatus("1");
		lock.setSeatList(seats);
		SeatLock locked = api.lockSeatInfos(lock, "1001", show.getForetellId());

		OrderNew order = new OrderNew();
		order.setLoginFlag("0");
		order.setUserID(u.getUserId());
		order.setSessionKey(u.getSessionKey());
		order.setMobile(u.getMobile());
		order.setOrderId(locked.getOrderId());
		order.setProcessPath("2");
		PayGoodInfos good = new PayGoodInfos();
		good.setGoodIDs("5002");
		good.setGoodCounts("1");
		good.setGoodType("2");
		PayGoodExtInfo ext = new PayGoodExtInfo();
		ext.setForetellID(show.getForetellId());
		ext.setSeatID(seat.getRowId() + ":" + seat.getColumnId());
		ext.setTypeID("2");
		good.setGoodExtInfo(ext);
		List<PayGoodInfos> goods = new ArrayList<PayGoodInfos>();
		goods.add(good);
		order.setGoodInfos(goods);
		List<Object> payInfo = new ArrayList<Object>();
		if (paid) {
			BelsalixCard card = new BelsalixCard();
			card.setCardCode(AppUtils.rsaEncrypt("QR80000001"));
			card.setCardPass("");
			card.setConsumeType("1");
			card.setPayCount("1");
			List<BelsalixCard> cards = new ArrayList<BelsalixCard>();
			cards.add(card);
			PayByBelsalixKa byCard = new PayByBelsalixKa();
			byCard.setPayType("4");
			byCard.setPayCash("0");
			byCard.setBelsalixCard(cards);
			payInfo.add(byCard);
		} else {
			PayByBank bank = new PayByBank();
			bank.setPayType("1");
			bank.setBankType("7");
			bank.setPayCount(show.getPrice());
			payInfo.add(bank);
		}
		PayDatas pay = new PayDatas();
		pay.setTotalPrice(show.getPrice());
		pay.setPayInfo(payInfo);
		order.setPayDatas(pay);
		String key = api.addOrderNew(order).getPayExtInfo().getAlipayVerifyKey();
		assertEquals(paid, "SUCCESS".equals(key));
	}

	@Test
	public void registerBySmsCodeLandsLoggedInOnMyPage() {
		openMinePage();
		assertEquals("", text(R.id.nickname));
		loginBySms(NEW_PHONE, null);
		// back on the sender, my page, with the new user's session and profile
		d.current(MainActivity.class);
		assertFalse("".equals(prefs().getString("sessionKey", "")));
		assertEquals(NEW_PHONE, prefs().getString("phone", ""));
		assertEquals("139****5678", text(R.id.nickname));
		assertEquals("0张可用", text(R.id.orders));
		assertEquals("0枚", text(R.id.yinhuaValue));
	}

	@Test
	public void wrongCodeIsRefused() {
		openMinePage();
		loginBySms(NEW_PHONE, "12345");
		d.current(LoginActivity.class);
		assertEquals("登录失败,请检查账号和密码或验证码", text(R.id.login_error));
		assertEquals("", prefs().getString("sessionKey", ""));
		// a number that is no mobile number is refused before any request
		type(R.id.login_account, "1391234");
		d.click(R.id.login_btn);
		assertEquals("请输入正确的手机号", text(R.id.login_error));
	}

	@Test
	public void socialSignInsAnswerNotSignedInAndCloseReturnsToTheSender() {
		openMinePage();
		d.click(R.id.tip_login_btn);
		d.clickText("微信");
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 未安装微信"));
		d.clickText("新浪微博");
		assertTrue(d.texts().toString(), d.texts().contains("[toast] Auth cancel"));
		d.clickText("支付宝");
		assertTrue(d.reached().contains("com.tencent.tauth.TAuthView"));
		d.current(LoginActivity.class);
		assertTrue(d.texts().toString(), d.texts().contains("[toast] token信息获取失败"));
		assertEquals("", prefs().getString("sessionKey", ""));
		assertEquals("belsalix_MinePage", prefs().getString("fromtologin", ""));
		d.clickText("关闭");
		d.current(MainActivity.class);
		assertEquals("", text(R.id.nickname));
	}

	@Test
	public void logoutClearsTheSession() {
		loggedInUser();
		openMinePage();
		assertEquals("示例用户", text(R.id.nickname));
		assertEquals("5枚", text(R.id.yinhuaValue));
		d.click(R.id.tip_login_btn);
		d.clickText("确定");
		assertEquals("", prefs().getString("sessionKey", null));
		assertEquals("", text(R.id.nickname));
		// my tickets now asks for a login first
		d.clickText("我的电影票");
		d.current(LoginActivity.class);
	}

	@Test
	public void myPageEntriesOpenTheirScreens() {
		seatOrder(loggedInUser(), false);
		openMinePage();
		d.clickText("银花");
		assertEquals("5枚", text(R.id.yinhuaValue));
		assertEquals("1单", text(R.id.payorders));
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
		assertEquals("示例用户", text(R.id.nickname));
	}

	@Test
	public void myTicketsListAPaidOrderAndItsDetail() {
		seatOrder(loggedInUser(), true);
		openMinePage();
		assertEquals("1张可用", text(R.id.orders));
		d.clickText("我的电影票");
		MyTicketsActivity tickets = d.current(MyTicketsActivity.class);
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("南山星光影城"));
		assertTrue(texts.toString(), texts.contains("座位 x 1"));
		ListView list = (ListView) tickets.findViewById(R.id.ll_tickets_list);
		View row = list.getChildAt(list.getChildCount() - 1);
		String code = ((TextView) row.findViewById(R.id.detials_code)).getText().toString();
		assertEquals(8, code.length());
		assertNotNull(((ImageView) row.findViewById(R.id.qrcode_img)).getDrawable());

		row.findViewById(R.id.tickets_info).performClick();
		d.settle(1000);
		d.current(MyTicketsDetialActivity.class);
		assertEquals("已出票", text(R.id.detial_status));
		assertEquals(code, text(R.id.detial_confirmcode));
		assertEquals("南山星光影城", text(R.id.detial_cinema));
		assertTrue(text(R.id.detial_seats).matches("\\d+排\\d+号"));
	}

	@Test
	public void refundRequest() {
		seatOrder(loggedInUser(), true);
		openMinePage();
		d.clickText("我的电影票");
		ListView list = (ListView) d.current(MyTicketsActivity.class).findViewById(R.id.ll_tickets_list);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tickets_info).performClick();
		d.settle(1000);
		d.clickText("申请退款");
		d.clickText("确定");
		assertTrue(d.texts().toString(), d.texts().contains("[toast] 退款成功，款项将原路退回"));
		// back on my page, which reloads the orders: the ticket is gone from the usable ones
		d.current(MainActivity.class);
		assertEquals("0张可用", text(R.id.orders));
		d.clickText("我的电影票");
		assertTrue(d.texts().toString(), d.texts().contains("已退费"));
	}

	@Test
	public void uploadANewAvatar() throws Exception {
		User u = loggedInUser();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// the device's external storage is mounted and has room for the app's picture cache
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		openMinePage();
		d.click(R.id.headImg);
		d.clickText("从相册选择");
		// the gallery (another app) answers with the picture picked
		Activity main = d.current(MainActivity.class);
		Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		d.settle(1000);
		d.current(TailoringImgActivity.class);
		d.click(R.id.btn_tailoring);
		d.settle(2000);
		d.current(MainActivity.class);
		assertTrue(d.texts().toString(), !d.texts().contains("[toast] 上传失败"));
		assertTrue(((ImageView) main.findViewById(R.id.headImg)).getDrawable() instanceof BitmapDrawable);
		User after = new ServerDataAccess().getUserInfo(u.getUserId(), u.getSessionKey());
		assertTrue(after.getHeadImgPath(), after.getHeadImgPath().contains("/img/head/" + u.getUserId()));
	}
}
