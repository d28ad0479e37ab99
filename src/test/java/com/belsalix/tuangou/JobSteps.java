/*
 * Holds the steps several Robolectric job tests share. It seeds the "Common" preferences that
 * earlier runs of the app would leave, starts the driver, and walks the UI to a loaded seat map.
 * It also queries the server and places orders through ServerDataAccess, and feeds a camera frame
 * to the scan screen. State passes through the shared preferences: start writes them and, when
 * asked, a login before d.launch, so the first screen already sees them. Tests then read back what
 * the screens wrote.
 */
package com.belsalix.tuangou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.belsalix.tuangou.Zxing.camera.CameraManager;
import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.BelsalixCard;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.PayByBank;
import com.belsalix.tuangou.server.object.PayByBelsalixKa;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PayDatas;
import com.belsalix.tuangou.server.object.requestob.PayGoodExtInfo;
import com.belsalix.tuangou.server.object.requestob.PayGoodInfos;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.SeatList;
import com.belsalix.tuangou.server.util.AppUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * The steps of the main program that several job tests take: the state earlier jobs leave (a returning user's prefs,
 * a real login, an order made through the API), the way to the seat map, and a QR code shown to the scan screen.
 */
class JobSteps {
	/**
	 * The launcher activity's class name, given to AppDriver.launch by start and openMinePage.
	 */
	static final String LAUNCHER = "com.belsalix.tuangou.EnterActivity";

	static SharedPreferences prefs() {
		// Every helper and test uses this one private "Common" file, so values written here are
		// the ones the app's screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Common", Context.MODE_PRIVATE);
	}

	/** The prefs the guide and the city choice write: the city chosen and the one located (to commit, with more). */
	static SharedPreferences.Editor returningUser(String cityId, String cityName, String gpsCity) {
		// Returns the editor uncommitted so callers can chain more values and commit once.
		return prefs().edit().putString("first_enter", "0").putString("cityId", cityId).putString("cityName", cityName)
				.putString("gps_city", gpsCity);
	}

	/** A returning user in 深圳 whose launch ad (adSeq 1) has been shown its three times (what EnterActivity writes). */
	static void inShenzhen() {
		// commit writes synchronously, so the values are in place before the driver starts the
		// app.
		returningUser("10", "深圳", "深圳").putString("adSec", "1").putString("displayTimes", "3").commit();
	}

	/** Starts the stand-in and the program for a returning user in 深圳 ({@link #inShenzhen}): straight to the main screen. */
	static AppDriver start(boolean loggedIn) {
		inShenzhen();
		// The server starts before the optional login because loggedIn calls the API through it.
		AppDriver d = AppDriver.startServerOnly();
		if (loggedIn) {
			loggedIn();
		}
		d.launch(LAUNCHER);
		// Asserts that the launcher ends on MainActivity; without the seeded prefs another screen
		// would be in front and this would fail.
		d.current(MainActivity.class);
		return d;
	}

	/** A real login of the stand-in's user 13800000000, kept in the prefs the way LoginActivity keeps it. */
	static User loggedIn() {
		User u = new ServerDataAccess().login("13800000000", "123456", "1", "1", LoginActivity.sourceTag, "1");
		// Copies the login result into the keys the app reads, so the app treats this session as
		// its own.
		prefs().edit().putString("sessionKey", u.getSessionKey()).putString("userId", u.getUserId())
				.putString("headPic", u.getHeadImgPath()).putString("nickname", u.getNickName())
				.putString("alipayAccessToken", u.getAlipayAccessToken()).putInt("yinhua", u.getYinHuaCount())
				.putString("phone", u.getMobile()).commit();
		return u;
	}

	/** Launches the program and opens the "我的" tab as the menu does. */
	static void openMinePage(AppDriver d) {
		d.launch(LAUNCHER);
		d.current(MainActivity.class);
		d.click(R.id.ll_page_mine);
		// Gives the tab two seconds of simulated time to load before the caller acts on it.
		d.settle(2000);
	}

	/** Opens the sliding menu from the page in front and picks an entry, as a user does. */
	static void fromMenu(AppDriver d, int id) {
		d.click(R.id.sliding_btn);
		d.click(id);
		d.settle(3000);
	}

	/** Tomorrow's date in the pattern given. */
	static String tomorrow(String pattern) {
		// Adds 86400000 ms, one day, to the current time, so the result follows the same clock the
		// app uses for its date labels.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** Main screen → 星海远航 → 选座购票 → {@code cinema} → tomorrow → the show at {@code time} → the seat map, loaded. */
	static SelectSeatActivity toSeatMap(AppDriver d, String cinema, String time) {
		d.awaitText("星海远航");
		d.clickRow("星海远航");
		d.clickWhenShown("选座购票");
		d.clickWhenShown(cinema);
		// The next day's entry is labelled "明天 " followed by the date as MM.dd, so the text is
		// built in that form.
		d.clickWhenShown("明天 " + tomorrow("MM.dd"));
		d.clickWhenShown(time);
		final SelectSeatActivity s = d.awaitScreen(SelectSeatActivity.class);
		// Seat lines load asynchronously; waiting for a non-empty list ensures that seat() can
		// find the seats tapped next.
		d.await(() -> s.seatLines != null && !s.seatLines.isEmpty());
		return s;
	}

	/**
	 * Finds a seat by its "row:column" id in the map the screen holds, skipping gap cells marked
	 * isNoSeat; an unknown id fails the test.
	 */
	static SeatInfo seat(SelectSeatActivity s, String id) {
		for (SeatLine l : s.seatLines) {
			for (SeatInfo i : l.getSeatInfos()) {
				if (!i.isNoSeat() && id.equals(i.getRowId() + ":" + i.getColumnId())) {
					return i;
				}
			}
		}
		throw new AssertionError("no seat " + id);
	}

	/** Taps the seats ("row:column") on the seat map. */
	static void tapSeats(AppDriver d, SelectSeatActivity s, String... ids) {
		for (String id : ids) {
			// Clicking the seat's own view runs the handler a user's tap runs, so the screen's
			// seat rules apply to these taps.
			seat(s, id).getTextView().performClick();
		}
		// Lets the screen process the taps and store the chosen ids before the caller reads prefs.
		d.settle(300);
	}

	/** The seat flag the stand-in gives now for a seat of the show ("1" held, "0" free), as the seat screen loads them. */
	static String realtimeFlag(String cinemaId, String foretellId, String id) {
		// Loads the seat list from the server on every call, so the answer reflects locks made or
		// released since the last call.
		for (SeatInfo i : new ServerDataAccess().getSeatNew(cinemaId, foretellId).getSeatList()) {
			if (id.equals(i.getRowId() + ":" + i.getColumnId())) {
				return i.getRealtimeFlag();
			}
		}
		throw new AssertionError("no seat " + id);
	}

	/**
	 * A seat order of the user, made through the API the app uses: one seat of tomorrow's first 2D show of film 2002 in
	 * cinema 1001 locked, then the order paid in full with the ticket card QR80000001 or, unpaid, left to AliPay (what
	 * paying by AliPay leaves behind when the payment is cancelled).
	 */
	static void seatOrder(User u, boolean paid) {
		ServerDataAccess api = new ServerDataAccess();
		// Takes the first foretell entry of the first show in that day's schedule.
		Foretell show = api.getFilmCinemaDatePaiqi("10", "2002", "1001", tomorrow("yyyyMMdd")).getShowList().get(0)
				.getForetellList().get(0);
		SeatList seat = new SeatList();
		for (SeatInfo s : api.getSeatNew("1001", show.getForetellId()).getSeatList()) {
			// The null check on the row keeps the first undamaged free seat found and ignores
			// later matches.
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
		// The lock's answer carries the order id that the order below must quote.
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
		// Ties the good to the show and seat just locked, with the seat in "row:column" form.
		ext.setSeatID(seat.getRowId() + ":" + seat.getColumnId());
		ext.setTypeID("2");
		good.setGoodExtInfo(ext);
		order.setGoodInfos(Collections.singletonList(good));
		Object payInfo;
		if (paid) {
			BelsalixCard card = new BelsalixCard();
			// The card code is RSA-encrypted with AppUtils before it is sent.
			card.setCardCode(AppUtils.rsaEncrypt("QR80000001"));
			card.setCardPass("");
			card.setConsumeType("1");
			card.setPayCount("1");
			PayByBelsalixKa byCard = new PayByBelsalixKa();
			byCard.setPayType("4");
			byCard.setPayCash("0");
			byCard.setBelsalixCard(Collections.singletonList(card));
			payInfo = byCard;
		} else {
			PayByBank bank = new PayByBank();
			bank.setPayType("1");
			bank.setBankType("7");
			// The bank payment's amount is the whole show price, the same value as the order total
			// below.
			bank.setPayCount(show.getPrice());
			bank.setPayTicketCount("1");
			payInfo = bank;
		}
		PayDatas pay = new PayDatas();
		pay.setTotalPrice(show.getPrice());
		pay.setPayInfo(Collections.singletonList(payInfo));
		order.setPayDatas(pay);
		// A paid order must come back with "SUCCESS" as its verify key and an unpaid one with
		// anything else, so one assertion checks both cases.
		assertEquals(paid, "SUCCESS".equals(api.addOrderNew(order).getPayExtInfo().getAlipayVerifyKey()));
	}

	/**
	 * The host: a phone with a back camera, its ringer on silent (so the scan screen makes no beep player, whose file
	 * descriptor source Robolectric can't read on Java 17).
	 */
	static void phoneWithCamera() {
		// Declaring the camera feature lets the scan screen find a camera on the simulated device.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA,
				true);
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	/**
	 * On the scan screen on top: the host creates the preview surface, then the camera the screen opened (CameraManager's
	 * package-private field) delivers a frame showing the QR code of {@code text}. Decoding runs on its own thread.
	 */
	static void showQrCode(AppDriver d, String text) throws Exception {
		ScanActivity scan = d.current(ScanActivity.class);
		// Robolectric creates no surface, so the test calls the callback itself, as the host would
		// once the preview surface exists.
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
		// The camera field is not visible from this package, so reflection reads it from the
		// CameraManager singleton to reach the shadow that can deliver a frame.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		// The frame is built for the preview size the camera reports.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(nv21Frame(text, size.width, size.height));
	}

	/** An NV21 preview frame, white with neutral colour, showing the QR code of {@code text} in its middle. */
	private static byte[] nv21Frame(String text, int width, int height) throws Exception {
		// The code takes half the shorter side; for a 640×480 preview that is 240 pixels, placed
		// at left 200 and top 120.
		int side = Math.min(width, height) / 2;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 stores a full-size luma plane followed by interleaved chroma at a quarter of the
		// pixels per channel, so a frame is width*height*3/2 bytes, which is 460800 for 640×480.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is the neutral chroma value; the loop below writes only the luma plane, so the
		// chroma stays neutral.
		Arrays.fill(frame, (byte) 128);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
				// Luma 0 for dark QR modules and 255 everywhere else gives a black code on a white
				// background.
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
