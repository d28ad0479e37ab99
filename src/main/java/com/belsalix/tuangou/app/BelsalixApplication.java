/*
 * Application object that keeps session data in memory for the whole process: cinemas, films,
 * cards, coupons, payment state, orders and messages. Most of this data is reached through plain
 * getters and setters and is lost when the process ends. Persistent flags and the login live in
 * the "Common" preferences instead. The seat-lock countdown runs on a main-looper handler.
 * startCountdown sets an end time, and tick reschedules itself every second, reporting {mm, ss} to
 * the one AppSession until the end time is reached.
 */
package com.belsalix.tuangou.app;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.BMapManager;
import com.belsalix.tuangou.advanced.bitmapcache.BitmapCache;
import com.belsalix.tuangou.server.object.BanksInfoMsg;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.BackgroundMessageService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 应用程序对象: 内存中的会话数据(影院、影片、Belsalix卡、优惠券、消息等缓存)、地图引擎和锁座倒计时。
 * Extends the older program's TuanGou, so one Application object serves both programs; its
 * onCreate sets up universal-image-loader (ImageLoaderManager) for both.
 */
public class BelsalixApplication extends TuanGou {

	/** 锁座后的支付时间(分钟); offerId 3 和 10 的优惠场次用较短的时间. */
	private static final int NORMAL_LOCK_MINUTES = 15;
	private static final int SPECIAL_LOCK_MINUTES = 5;

	/** The code this app is known by on the server (the clientID of its requests). */
	private static final String APP_CODE = "31";

	public BMapManager mapManager;

	private List<CinemaInfo> cinemaList;
	private List<FilmInfo> filmList;
	private FilmResult hotFilms;
	private FilmResult upcomingFilms;
	private boolean filmListUpdated;
	private boolean cinemaCollectChanged;
	private boolean expired;
	private String savedDay;

	private List<BelsalixCardInfo> belsalixCardList;
	private BelsalixCardPay belsalixCardPay;
	private List<CouponCardInfo> couponCards;
	private CinemaGoodInfo cinemaGoodInfo;
	private List<BanksInfoMsg> banksInfo;
	private Object extraPayInfo;
	private String payWay;
	private boolean paying;
	private boolean payDataLoaded;
	private boolean orderFlag;
	private List<OrderList> orderCache;
	private User userCache;

	private MsgJson msgJson;
	private List<Message> messages;

	private boolean updateChecked;
	private boolean adHidden;

	/** 倒计时: seatLocking 表示已开始, timerStopped 表示已到 0. */
	public boolean seatLocking;
	public boolean timerStopped;
	/**
	 * End of the countdown in SystemClock.elapsedRealtime milliseconds, so changing the wall clock
	 * does not shift it.
	 */
	private long countdownEnd;
	/**
	 * The one countdown listener; setting a new one replaces the previous one.
	 */
	private AppSession session;
	/**
	 * Uses the main looper, so every tick, and the listener call inside it, runs on the UI thread.
	 */
	private final Handler countdownHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single Runnable instance, so removeCallbacks can cancel a pending tick before another
	 * chain starts.
	 */
	private final Runnable countdownTick = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	/**
	 * 退出程序
	 */
	public static void exitApp() {
		// Ends the whole process immediately, so no code after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True the first time it is asked in this process, so the update check runs once per start.
	 */
	public boolean shouldCheckUpdate() {
		// The flag lives only in memory, so a new process checks again.
		if (updateChecked) {
			return false;
		}
		updateChecked = true;
		return true;
	}

	/**
	 * Counts the starts of the main screen in first_Score; MainActivity asks for a rating at 3.
	 */
	public void onMainActivityCreated() {
		SharedPreferences preferences = getCommonPreferences();
		int starts = preferences.getInt("first_Score", 0);
		// The counter stops at 4: 0 becomes 1, up to 3 becoming 4, after which it is no longer
		// written.
		if (starts <= 3) {
			preferences.edit().putInt("first_Score", starts + 1).commit();
		}
	}

	private SharedPreferences getCommonPreferences() {
		return getSharedPreferences("Common", MODE_PRIVATE);
	}

	public boolean isAdHidden() {
		return adHidden;
	}

	/**
	 * 关闭推荐页广告: the banner stays hidden until the process ends.
	 */
	public void closeAdvert() {
		adHidden = true;
	}

	public boolean isLoggedIn() {
		String userId = getCommonPreferences().getString("userId", "");
		String sessionKey = getCommonPreferences().getString("sessionKey", "");
		// Both userId and sessionKey must be non-empty in "Common"; a missing key reads as empty,
		// which counts as logged out.
		return userId != null && !"".equals(userId) && sessionKey != null && !"".equals(sessionKey);
	}

	public String getAppCode() {
		return APP_CODE;
	}

	public Bitmap getBitmap(String url) {
		// Delegates to the shared BitmapCache instance.
		return BitmapCache.getInstance().getBitmap(url);
	}

	// ---- 影院、影片 ----

	public List<CinemaInfo> getCinemaList() {
		return cinemaList;
	}

	public void setCinemaList(List<CinemaInfo> cinemaList) {
		this.cinemaList = cinemaList;
	}

	public List<FilmInfo> getFilmList() {
		return filmList;
	}

	public void setFilmList(List<FilmInfo> filmList) {
		this.filmList = filmList;
	}

	public void setFilmListUpdated(boolean filmListUpdated) {
		this.filmListUpdated = filmListUpdated;
	}

	public void setHotFilms(FilmResult hotFilms) {
		this.hotFilms = hotFilms;
	}

	public void setUpcomingFilms(FilmResult upcomingFilms) {
		this.upcomingFilms = upcomingFilms;
	}

	public void setCinemaCollectChanged(boolean cinemaCollectChanged) {
		this.cinemaCollectChanged = cinemaCollectChanged;
	}

	/**
	 * Marks the city data as saved today. Schedules are per day, so data saved on an earlier day
	 * counts as expired.
	 */
	public void save() {
		// Uses today(), the local date as yyyyMMdd.
		savedDay = today();
	}

	public boolean isExpired() {
		// Expired when the flag is set, or when data was saved on a different local day than
		// today. With no save yet, only the flag counts.
		return expired || (savedDay != null && !savedDay.equals(today()));
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
		// Clearing the flag also re-stamps a previous save as today; setting the flag forces
		// expiry until it is cleared again.
		if (!expired && savedDay != null) {
			savedDay = today();
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Forgets the located city, so a location that resolves to no city leaves none behind.
	 */
	public void clearLocation() {
		// Removes "gps_city" from the "Common" preferences.
		getCommonPreferences().edit().remove("gps_city").commit();
	}

	// ---- Belsalix卡、优惠券、支付 ----

	public List<BelsalixCardInfo> getBelsalixCardList() {
		return belsalixCardList;
	}

	public void setBelsalixCardList(List<BelsalixCardInfo> belsalixCardList) {
		this.belsalixCardList = belsalixCardList;
	}

	public BelsalixCardPay getBelsalixCardPay() {
		return belsalixCardPay;
	}

	public void setBelsalixCardPay(BelsalixCardPay belsalixCardPay) {
		this.belsalixCardPay = belsalixCardPay;
	}

	public List<CouponCardInfo> getCouponCards() {
		return couponCards;
	}

	public void setCouponCards(List<CouponCardInfo> couponCards) {
		this.couponCards = couponCards;
	}

	public CinemaGoodInfo getCinemaGoodInfo() {
		return cinemaGoodInfo;
	}

	public void setCinemaGoodInfo(CinemaGoodInfo cinemaGoodInfo) {
		this.cinemaGoodInfo = cinemaGoodInfo;
	}

	public List<BanksInfoMsg> getBanksInfo() {
		return banksInfo;
	}

	public void setBanksInfo(List<BanksInfoMsg> banksInfo) {
		this.banksInfo = banksInfo;
	}

	public Object getExtraPayInfo() {
		return extraPayInfo;
	}

	public void setExtraPayInfo(Object extraPayInfo) {
		this.extraPayInfo = extraPayInfo;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public boolean isPayDataLoaded() {
		return payDataLoaded;
	}

	public void setPayDataLoaded(boolean payDataLoaded) {
		this.payDataLoaded = payDataLoaded;
	}

	public void setOrderFlag(boolean orderFlag) {
		this.orderFlag = orderFlag;
	}

	public void setOrderCache(List<OrderList> orderCache) {
		this.orderCache = orderCache;
	}

	public User getUserCache() {
		return userCache;
	}

	public void setUserCache(User userCache) {
		this.userCache = userCache;
	}

	/**
	 * 清除上一个订单的信息: goods, cards and pay state, and stops the countdown.
	 */
	public void clearOrderInfo() {
		// Only per-order state is reset; the card list, coupon cards, banks, order cache and user
		// cache are kept.
		cinemaGoodInfo = null;
		belsalixCardPay = null;
		extraPayInfo = null;
		payWay = null;
		paying = false;
		payDataLoaded = false;
		// Cancels the pending tick before the flags are cleared, so no further updates reach the
		// session.
		countdownHandler.removeCallbacks(countdownTick);
		seatLocking = false;
		timerStopped = false;
	}

	// ---- 消息 ----

	public MsgJson getMsgJson() {
		return msgJson;
	}

	public void setMsgJson(MsgJson msgJson) {
		this.msgJson = msgJson;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setUnusedMessages(List<Message> messages) {
		this.messages = messages;
	}

	/**
	 * Reads the unused messages again from the local cache.
	 */
	public void loadMessages() {
		// Replaces the in-memory list with what BackgroundMessageService returns.
		messages = new BackgroundMessageService(this).getUnusedMessages();
	}

	// ---- 锁座倒计时 ----

	public void setNormalMode() {
		// 15 minutes gives 900000 ms.
		startCountdown(NORMAL_LOCK_MINUTES * 60 * 1000L);
	}

	public void setSpecialMode() {
		startCountdown(SPECIAL_LOCK_MINUTES * 60 * 1000L);
	}

	public void setOrderRemainingTime(long millis) {
		startCountdown(millis);
	}

	/**
	 * Sets the one listener that gets {mm, ss} every second; null detaches it.
	 */
	public void setSession(AppSession session) {
		this.session = session;
	}

	public boolean hasRemainingTime() {
		// All three must hold: a countdown was started, it has not reached 0, and the end time is
		// still ahead.
		return seatLocking && !timerStopped && countdownEnd > SystemClock.elapsedRealtime();
	}

	private void startCountdown(long millis) {
		// Cancels any running chain first, so restarting never leaves two ticks per second.
		countdownHandler.removeCallbacks(countdownTick);
		countdownEnd = SystemClock.elapsedRealtime() + millis;
		seatLocking = true;
		timerStopped = false;
		// Ticks at once, so the listener gets the full time immediately instead of one second
		// later.
		tick();
	}

	private void tick() {
		long left = countdownEnd - SystemClock.elapsedRealtime();
		// At or past the end, the value clamps to 0, timerStopped is set, and no further tick is
		// posted, which ends the chain.
		if (left <= 0) {
			left = 0;
			timerStopped = true;
		} else {
			// Posting 1000 ms may drift, but every tick recomputes from countdownEnd, so the shown
			// time stays right.
			countdownHandler.postDelayed(countdownTick, 1000);
		}
		// Rounds up to whole seconds: 1500 ms left shows 2, and 900000 ms shows 900, that is
		// {"15", "00"}.
		long seconds = (left + 999) / 1000;
		String[] mmss = { twoDigits(seconds / 60), twoDigits(seconds % 60) };
		// With no listener the countdown keeps running; it just reports to no one.
		if (session != null) {
			session.onTimeUpdated(mmss);
		}
	}

	private static String twoDigits(long n) {
		// Pads to two digits: 5 gives "05" and 12 gives "12". Values of 100 or more keep all their
		// digits.
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
