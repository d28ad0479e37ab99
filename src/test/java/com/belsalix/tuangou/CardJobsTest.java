package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belsalix.tuangou.Zxing.camera.CameraManager;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.PayByBank;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.object.requestob.BindBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PayDatas;
import com.belsalix.tuangou.server.object.requestob.PayGoodExtInfo;
import com.belsalix.tuangou.server.object.requestob.PayGoodInfos;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.SeatList;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The jobs of member cards and cash coupons in the main program, from its start: binding a coupon and seeing it in
 * the list, coupons refused by their rules (at binding and when paying), looking a card up by number and password,
 * its detail, binding and unbinding it, paying an order with it on the card-pay screen, and a scanned QR code leading
 * to the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
	private AppDriver d;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Common", Context.MODE_PRIVATE);
	}

	@Before
	public void setUp() {
		// the host: a phone with a back camera, its ringer on silent (so the scan screen makes no beep player, whose
		// file descriptor source Robolectric can't read on Java 17)
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA,
				true);
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// what the guide and the city choice leave behind: the start goes straight to the main screen
		prefs().edit().putString("first_enter", "0").putString("cityId", "11").putString("cityName", "上海")
				.putString("gps_city", "上海").commit();
		d = AppDriver.startServerOnly();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** A real login of the stand-in's user 13800000000, kept in the prefs the way LoginActivity keeps it. */
	private static User loggedInUser() {
		User u = new ServerDataAccess().login("13800000000", "123456", "1", "1", "31", "1");
		prefs().edit().putString("sessionKey", u.getSessionKey()).putString("userId", u.getUserId())
				.putString("headPic", u.getHeadImgPath()).putString("nickname", u.getNickName())
				.putInt("yinhua", u.getYinHuaCount()).putString("phone", u.getMobile()).commit();
		return u;
	}

	/** The camera the scan screen opened (CameraManager's package-private field). */
	private static Camera camera() throws Exception {
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(CameraManager.get());
	}

	/** An NV21 preview frame, white with neutral colour, showing the QR code of {@code text} in its middle. */
	private static byte[] nv21Frame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}

	/** How many tickets of card 80000001 are used, as the stand-in tells the app. */
	private static String cardUsedCount() {
		PostBelsalixKa query = new PostBelsalixKa();
		query.setType("1");
		query.setContent(AppUtils.rsaEncrypt("QR80000001"));
		return new ServerDataAccess().getCardInfo(query, new StringBuffer()).getCardUsedCount();
	}

	/** Starts the program and opens the "我的" tab as the menu does. */
	private void openMinePage() {
		d.launch("com.belsalix.tuangou.EnterActivity");
		d.current(MainActivity.class);
		d.click(R.id.ll_page_mine);
		d.settle(2000);
	}

	/**
	 * What paying by AliPay leaves behind when the payment is cancelled: an unpaid order of one seat of tomorrow's
	 * first 2D show of film 2002 in cinema 1001, made through the API the app uses.
	 */
	private static void unpaidSeatOrder(User u) {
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
		ReqSeatLock lock = new ReqSeatLock();
		lock.setUsername(u.getUserId());
		lock.setSessionKey(u.getSessionKey());
		lock.setChannelID("31");
		lock.setClientID("31");
		lock.setLockStatus("1");
		lock.setSeatList(Collections.singletonList(seat));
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
		order.setGoodInfos(Collections.singletonList(good));
		PayByBank bank = new PayByBank();
		bank.setPayType("1");
		bank.setBankType("7");
		bank.setPayCount(show.getPrice());
		bank.setPayTicketCount("1");
		PayDatas pay = new PayDatas();
		pay.setTotalPrice(show.getPrice());
		pay.setPayInfo(Collections.<Object> singletonList(bank));
		order.setPayDatas(pay);
		assertFalse("SUCCESS".equals(api.addOrderNew(order).getPayExtInfo().getAlipayVerifyKey()));
	}

	private String text(int id) {
		return ((TextView) d.current().findViewById(id)).getText().toString();
	}

	private void assertShows(String text) {
		assertTrue(d.texts().toString(), d.texts().contains(text));
	}

	/** My page → 我的卡 → 卡号密码查询 → the card's number and password → 查询. */
	private void lookUpCard(String number, String password) {
		d.clickText("我的卡");
		d.current(ScanNoteActivity.class);
		d.clickText("卡号密码查询");
		d.current(SearchCardActivity.class);
		d.type(R.id.mc_cardNo, number);
		d.type(R.id.mc_password, password);
		d.click(R.id.mc_submit);
	}

	/** My page → 待付订单 → the order → the pay screen. */
	private void openPayScreen() {
		d.clickText("待付订单");
		d.current(PayForOrderActivity.class);
		d.clickText("城市之光");
		d.current(PayActivity.class);
	}

	@Test
	public void bindACouponAndSeeItInTheList() {
		loggedInUser();
		openMinePage();
		d.clickText("代金券");
		d.current(CouponcardActivity.class);
		d.click(R.id.add_btn);
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.clickText("绑定");
		assertShows("绑定成功");
		d.clickText("确定");
		// the list is loaded again and the coupon just bound is told
		assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.startsWith("绑定的现金券: 10元 有效期: ")));
		d.clickText("确定");
		d.back(); // the bind panel slides away, the list stays
		d.current(CouponcardActivity.class);
		assertShows("￥10");
		assertShows("每个订单能用10元");
		assertShows("适用于所有影院");
	}

	@Test
	public void theCinemasACouponIsFor() {
		User u = loggedInUser();
		new ServerDataAccess().bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN3000");
		openMinePage();
		d.clickText("代金券");
		assertShows("适用于2家影院");
		d.click(R.id.xianjinka_cinemas_detial);
		d.current(CashCardSupportInfoActivity.class);
		assertShows("南山星光影城");
		assertShows("福田中心影院");
	}

	@Test
	public void couponsRefusedByTheirRules() {
		loggedInUser();
		openMinePage();
		d.clickText("代金券");
		d.click(R.id.add_btn);
		d.clickText("绑定");
		assertShows("[toast] 请输入激活码");
		String[][] refused = { { "QUANOLD", "本现金券已过有效期" }, { "QUAN9999", "本现金券无效" } };
		for (String[] r : refused) {
			d.type(R.id.couponCard_Num, r[0]);
			d.clickText("绑定");
			assertShows(r[1]);
			d.clickText("确定");
		}
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.clickText("绑定");
		d.clickText("确定");
		d.clickText("确定");
		d.type(R.id.couponCard_Num, "QUAN1000");
		d.clickText("绑定");
		assertShows("你已经绑定过本现金券");
		d.clickText("确定");
		d.back();
		assertShows("￥10");
		assertFalse(d.texts().toString(), d.texts().contains("￥5"));
	}

	@Test
	public void couponRulesWhenPaying() {
		User u = loggedInUser();
		ServerDataAccess api = new ServerDataAccess();
		api.bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN1000");
		api.bindCouponCard(u.getUserId(), u.getSessionKey(), "QUAN2000");
		unpaidSeatOrder(u);
		openMinePage();
		assertEquals("2张", text(R.id.couponcardValue));
		openPayScreen();
		d.click(R.id.ll_xianjinjuan);
		d.current(CouponcardActivity.class);
		// a 35 yuan order: the coupon for orders of 50 yuan is left out
		assertShows("每个订单能用10元");
		assertFalse(d.texts().toString(), d.texts().contains("满50元能用20元"));
		d.click(R.id.btn_use_couponcard);
		assertShows("[toast] 您选择的现金抵扣券可抵扣10.0元 ");
		d.current(PayActivity.class);
		assertEquals("10.0", text(R.id.xianjinjuan_note));
		assertEquals(1000, prefs().getInt("cashCard_cardValue", 0));
		assertEquals("QUAN1000", prefs().getString("cashCard_cardID", ""));
	}

	@Test
	public void lookUpACardOpenItsDetailBindAndUnbindIt() {
		User u = loggedInUser();
		openMinePage();
		lookUpCard("80000001", "123456");
		d.current(CardInfoActivity.class);
		assertEquals("80000001", text(R.id.card_no));
		assertEquals("示例观影次卡", text(R.id.card_level));
		assertEquals("8张", text(R.id.card_usageCounter));
		assertEquals("全国通兑", text(R.id.card_uesdLimit));
		assertEquals("绑定示例卡到账户>", text(R.id.card_bind));

		d.click(R.id.card_bind);
		assertShows("示例卡绑定成功,是否查看我的示例卡");
		assertEquals("解除绑定>", text(R.id.card_bind));
		d.clickText("确定");
		// back on my cards, which now lists it
		d.current(ScanNoteActivity.class);
		assertShows("我的乐票卡");
		assertShows("80000001");
		assertEquals("80000001", new ServerDataAccess().getMyCards(u.getUserId(), u.getSessionKey(), null).get(0).getCardNum());

		d.clickText("80000001");
		d.current(CardInfoActivity.class);
		assertEquals("解除绑定>", text(R.id.card_bind));
		d.click(R.id.card_bind);
		d.clickText("确认解除");
		assertShows("[toast] 解绑成功");
		assertEquals("绑定示例卡到账户>", text(R.id.card_bind));
		assertTrue(new ServerDataAccess().getMyCards(u.getUserId(), u.getSessionKey(), null).isEmpty());
	}

	@Test
	public void cardLookUpRefusals() {
		loggedInUser();
		openMinePage();
		lookUpCard("80000001", "000000");
		d.current(SearchCardActivity.class);
		assertEquals("卡号或密码错误", text(R.id.mc_error_info));
		d.type(R.id.mc_password, "");
		d.click(R.id.mc_submit);
		assertEquals("密码不能为空", text(R.id.mc_error_info));
		d.type(R.id.mc_cardNo, "");
		d.click(R.id.mc_submit);
		assertEquals("卡号不能为空", text(R.id.mc_error_info));
		d.back();
		d.clickText("电子兑换码查询");
		d.type(R.id.mc_exchangeCode, "8000000");
		d.click(R.id.mc_submit);
		assertEquals("验证错误", text(R.id.mc_error_info));
		d.back();
		// the help notes
		d.clickText("使用帮助");
		d.current(BuyNoteActivity.class);
		assertShows("成功兑换订座票后，观看任何影片均不需要补差价");
	}

	@Test
	public void payAnOrderWithABoundCard() {
		User u = loggedInUser();
		// what binding the card (CardInfoActivity's BindCardTask) leaves behind
		BindBelsalixKa bind = new BindBelsalixKa();
		bind.setUsername(u.getUserId());
		bind.setSessionkey(u.getSessionKey());
		bind.setType("2");
		bind.setContent(AppUtils.rsaEncrypt("80000001|" + Md5Util.md5("123456")));
		bind.setBindType("1");
		assertTrue(new ServerDataAccess().bindBelsalixKa(bind, new StringBuffer()));
		unpaidSeatOrder(u);
		openMinePage();
		openPayScreen();
		d.click(R.id.payway_maizuoka);
		// my cards, each checked against the order
		d.current(ScanNoteActivity.class);
		assertShows("80000001");
		d.click(R.id.btn_use_couponcard);
		d.current(MaizuokaPayActivity.class);
		assertShows("共使用1张卖座卡抵扣1张电影票");
		d.clickText("确定");
		d.current(PayActivity.class);
		assertEquals("0.00", text(R.id.pay_payTotalPrice));
		d.clickText("确认支付");
		d.settle(2000);
		d.current(PaySuccessActivity.class);
		assertShows("出票成功");
		assertEquals("3", cardUsedCount());
	}

	@Test
	public void aScannedCardQrCodeLeadsToThatCard() throws Exception {
		loggedInUser();
		openMinePage();
		d.clickText("我的卡");
		d.clickText("扫描二维码查询");
		ScanActivity scan = d.current(ScanActivity.class);
		// the host creates the preview surface, then the camera delivers a frame showing the card's QR code
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
		Camera camera = camera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(nv21Frame("QR80000001", size.width, size.height));
		Thread.sleep(300); // decoding runs on its own thread
		d.settle(2000);
		d.current(CardInfoActivity.class);
		assertEquals("80000001", text(R.id.card_no));
		assertEquals("8张", text(R.id.card_usageCounter));
	}
}
