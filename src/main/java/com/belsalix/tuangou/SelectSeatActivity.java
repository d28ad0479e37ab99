/*
 * Seat-choice screen for one showing. onCreate reads the showing from the shared preferences and
 * starts SeatInitTask. prepareSeatLayout, initSeatLayout, drawSeats and initSeatPositions then
 * size a square cell grid and lay the SnapBoxView over it. Seat clicks, drags and the arrow
 * buttons change the selection through addSeat, removeSeat and updateSelectedSeats, which all
 * write the "seatId" preference. Confirming runs SeatUtil's checks, a login check for logged-in
 * users and the seat lock task, ending in openOrderPage. onResume unlocks a previously locked
 * order.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.DensityUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.server.util.SeatUtil;
import com.belsalix.tuangou.view.SnapBoxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 选座: the hall's seat map from the server, a snapping box (snapBox) moved by touch or by the
 * arrow buttons, selection rules from SeatUtil, then login check or guest purchase, the seat lock
 * and the order page. Selected seats live in the "seatId" preference as "rowId:columnId" entries
 * joined by '|'.
 */
public class SelectSeatActivity extends BaseActivity {
	/** 每单最多可选座位数 */
	private static final int MAX_SEAT_COUNT = 4;

	/**
	 * Set in onCreate, and cleared in onDestroy only while it still points at this screen.
	 */
	public static SelectSeatActivity instance;

	String foretellId;
	String cinemaId;
	/** 单价(分) */
	String price;
	/**
	 * seatCount is recomputed by updateSelectedSeats. maxSeatCount is the limit that removeSeat
	 * enforces, and onCreate sets it to MAX_SEAT_COUNT.
	 */
	int seatCount;
	int maxSeatCount;
	String seatTitle;
	/** Set once the seats are booked elsewhere, so the confirm button goes straight on. */
	boolean seatsConfirmed;
	/** userId, sessionKey and device id of the buyer whose login is being checked. */
	String loginUserId;
	String loginSessionKey;
	String loginEquipment;
	List<SeatLine> seatLines;
	/** The rows of seats. */
	ViewGroup seatContainer;
	SnapBoxView snapBox;
	Handler seatHandler = new SeatRefreshHandler(this);
	Handler scrollHandler = new ScrollHandler(this);
	Timer scrollTimer;
	/**
	 * Box centre in pixels: initSeatPositions sets it to the middle cell, and lastX and lastY
	 * start at the same point.
	 */
	float targetX;
	float targetY;
	float lastX;
	float lastY;
	float touchX;
	float touchY;
	/**
	 * Horizontal offset that refreshSeats scrolls back to; initSeatPositions resets it to 0.
	 */
	int scrollStartX;
	/** The area the box may move in. */
	ViewGroup.LayoutParams screenSize;
	/** The size of the drawn seats. */
	ViewGroup.LayoutParams seatAreaParams;
	HorizontalScrollView seatScrollView;
	TextView totalPriceView;
	View seatHelpLayout;
	View seatHelpView;
	/** Holds the seat rows and the box above them. */
	private FrameLayout seatArea;
	private int cellSize;

	/**
	 * 座位串中是否包含该座位
	 */
	static boolean containsSeat(String seats, String seat) {
		// Matches whole entries only: "3:5|3:6" contains "3:5" but not "3" or "13:5". The pipe is
		// escaped because split takes a regex. A null or empty list, or a null seat, gives false.
		if (seats == null || "".equals(seats) || seat == null) {
			return false;
		}
		for (String s : seats.split("\\|")) {
			if (seat.equals(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Before a (re)build: drops the old box and measures the area the seats get.
	 */
	static void prepareSeatLayout(SelectSeatActivity activity) {
		// The box must leave its parent before initSeatPositions adds it again, because addView
		// throws for a view that already has a parent.
		if (activity.snapBox != null) {
			activity.seatArea.removeView(activity.snapBox);
		}
		int width = activity.seatArea.getWidth();
		int height = activity.seatArea.getHeight();
		// Before the first layout pass the area measures 0. The width then falls back to
		// screenWidth and the height to half of screenHeight.
		activity.screenSize = new ViewGroup.LayoutParams(width > 0 ? width : screenWidth,
				height > 0 ? height : screenHeight / 2);
	}

	/**
	 * 方向键: a touch moves the box one cell, a long press keeps moving it.
	 */
	static void refreshSeatButtons(SelectSeatActivity activity) {
		// One DirectionTouchListener instance is registered on all four buttons, for both touch
		// and long-click events.
		DirectionTouchListener listener = new DirectionTouchListener(activity);
		int[] ids = { R.id.btn_left, R.id.btn_right, R.id.btn_top, R.id.btn_bottom };
		for (int id : ids) {
			View button = activity.findViewById(id);
			button.setOnTouchListener(listener);
			button.setOnLongClickListener(listener);
		}
	}

	/**
	 * 座位锁定后开始支付倒计时, 进入卖品页(影院有关联商品时)或确认订单页
	 */
	static void openOrderPage(SelectSeatActivity activity) {
		String offerId = activity.getCommonPreferences().getString("offerId", null);
		// Offer ids "3" and "10" switch the app to its special mode. Any other value, including
		// none, selects normal mode.
		if ("3".equals(offerId) || "10".equals(offerId)) {
			activity.getApp().setSpecialMode();
		} else {
			activity.getApp().setNormalMode();
		}
		CinemaGoodInfo good = activity.getApp().getCinemaGoodInfo();
		Intent intent;
		// GoodsActivity opens only when the cinema's goods have at least one related item. A null
		// or empty list goes straight to OrderConfirmActivity with the "from" tag.
		if (good != null && good.getRelateGoodsInfo() != null && good.getRelateGoodsInfo().size() > 0) {
			intent = new Intent(activity, GoodsActivity.class);
			intent.putExtra("name", good.getGoodsName());
		} else {
			intent = new Intent(activity, OrderConfirmActivity.class);
			intent.putExtra("from", "belsalix_SelectSeatActivity");
		}
		activity.startActivity(intent);
	}

	/**
	 * Adds a seat to the list and stores it as "seatId" (a couple seat's partner is added to the
	 * stored list next); no limit is checked here.
	 */
	final String addSeat(String seats, String seat) {
		// ("", "3:5") gives "3:5"; ("3:5", "3:6") gives "3:5|3:6"; ("3:5", "3:5") returns the list
		// unchanged. Every call commits its result to "seatId", so the preference holds the latest
		// list built, even a partial one.
		String result = seat;
		if (seats != null && !"".equals(seats)) {
			result = containsSeat(seats, seat) ? seats : seats + "|" + seat;
		}
		getCommonPreferences().edit().putString("seatId", result).commit();
		return result;
	}

	/**
	 * Removes a selected seat and stores the rest as "seatId". For a seat not selected the list
	 * comes back unchanged (not stored), or
	 * "error_num" when no more seats may be added.
	 */
	final String removeSeat(String seats, String seat) {
		if (seats == null) {
			seats = "";
		}
		// Removal rebuilds the list through addSeat, committing each partial list: "3:5|3:6|3:7"
		// minus "3:6" ends as "3:5|3:7".
		if (containsSeat(seats, seat)) {
			String result = "";
			for (String s : seats.split("\\|")) {
				if (!s.equals(seat)) {
					result = addSeat(result, s);
				}
			}
			getCommonPreferences().edit().putString("seatId", result).commit();
			return result;
		}
		// A seat not in the list is checked against the limit, so callers use this before adding.
		// With maxSeatCount 4, "1:1|1:2|1:3|1:4" and "2:1" give "error_num", while a list of three
		// seats comes back unchanged.
		if (!"".equals(seats) && seats.split("\\|").length >= maxSeatCount) {
			return "error_num";
		}
		return seats;
	}

	/**
	 * 保存已选座位和数量, 并更新价格
	 */
	final void updateSelectedSeats(String seats) {
		if (seats == null) {
			seats = "";
		}
		// Counts entries: "" gives 0 and "3:5|3:6" gives 2. The count is stored as text next to
		// the list.
		seatCount = "".equals(seats) ? 0 : seats.split("\\|").length;
		getCommonPreferences().edit().putString("seatId", seats)
				.putString("count", String.valueOf(seatCount)).commit();
		// price holds whole cents and must parse as an int, or parseInt throws. With price "3500"
		// and two seats the total is 7000, shown under 总价. With no seats or a zero price, the unit
		// price is shown under 单价 instead.
		int total = Integer.parseInt(price) * seatCount;
		if (total > 0) {
			totalPriceView.setText("￥" + PriceUtil.centsToYuan(total));
			((TextView) findViewById(R.id.title_totalPrice)).setText("总价");
		} else {
			totalPriceView.setText("￥" + PriceUtil.parseCentsToYuan(price));
			((TextView) findViewById(R.id.title_totalPrice)).setText("单价");
		}
	}

	/**
	 * Sizes the seat cells so the whole hall fits the area, centred on the box's grid.
	 */
	final void initSeatLayout() {
		// Needs seatLines loaded, and screenSize set by prepareSeatLayout, before it is called.
		int columns = 0;
		for (SeatLine line : seatLines) {
			columns = Math.max(columns, line.getSeatInfos().size());
		}
		int rows = seatLines.size();
		int cell = DensityUtil.dip2px(this, 36);
		// For example, a 720x400 area with 15 columns and 10 rows, and a 36dp cell of 72px, gives
		// min(72, 720/15=48, 400/10=40) = 40.
		if (columns > 0) {
			cell = Math.min(cell, screenSize.width / columns);
		}
		if (rows > 0) {
			cell = Math.min(cell, screenSize.height / rows);
		}
		// At least 1 px, so the divisions here and in initSeatPositions never divide by zero when
		// the area is narrower than the column count.
		cellSize = Math.max(cell, 1);
		// The padding is a whole number of cells, so the box grid lines up with the seats. In the
		// example, (720/40 - 15)/2 = 1 cell, or 40px, which makes the seat area 640x400.
		int left = Math.max(0, screenSize.width / cellSize - columns) / 2 * cellSize;
		seatContainer.setPadding(left, 0, 0, 0);
		seatAreaParams = new ViewGroup.LayoutParams(left + columns * cellSize, rows * cellSize);
	}

	/**
	 * Puts the box over the middle seat and above the seats.
	 */
	final void initSeatPositions() {
		// snapBox must already exist; it snaps to cells of cellSize within the measured area.
		snapBox.setCellWidth(cellSize);
		snapBox.setCellHeight(cellSize);
		snapBox.setScreenWidth(screenSize.width);
		snapBox.setScreenHeight(screenSize.height);
		int left = seatContainer.getPaddingLeft();
		int columns = (seatAreaParams.width - left) / cellSize;
		int rows = seatAreaParams.height / cellSize;
		// In the 40px example with 15 columns and 10 rows, x = 40 + 7*40 + 20 = 340 and y = 5*40 +
		// 20 = 220.
		targetX = lastX = left + columns / 2 * cellSize + cellSize / 2;
		targetY = lastY = rows / 2 * cellSize + cellSize / 2;
		snapBox.setBoxCenterX(targetX);
		snapBox.setBoxCenterY(targetY);
		snapBox.setOnTouchListener(new SeatSelectTouchListener(this));
		// Index 1 places the box above the frame's first child.
		seatArea.addView(snapBox, 1, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Scrolling starts from the left edge again, so refreshSeats does not return to an old
		// offset.
		scrollStartX = 0;
	}

	/**
	 * One row of seat views per line; the gaps stay empty.
	 */
	final void drawSeats() {
		String seats = getCommonPreferences().getString("seatId", "");
		for (SeatLine line : seatLines) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (SeatInfo seat : line.getSeatInfos()) {
				TextView seatView = new TextView(this);
				// A gap round each seat inside its cell, so that seats side by side stay apart.
				int gap = cellSize / 10;
				// With a 40px cell the gap is 4, so each view is 32x32 with 4 on every side,
				// filling exactly one cell.
				LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(cellSize - 2 * gap, cellSize - 2 * gap);
				cell.setMargins(gap, gap, gap, gap);
				row.addView(seatView, cell);
				// Gaps still get an empty view, so later seats keep their column, but they get no
				// background and no click handler.
				if (seat.isNoSeat()) {
					continue;
				}
				seat.setTextView(seatView);
				boolean free = "0".equals(seat.getRealtimeFlag()) && "N".equals(seat.getDamagedFlag());
				boolean selected = containsSeat(seats, seat.getRowId() + ":" + seat.getColumnId());
				// Colours are chosen in this order. A damaged seat (flag not "N") is dark grey,
				// then a taken seat (realtime flag not "0") is light grey. Next come the
				// couple-seat halves, "1" left and "2" right, and then a plain seat. Each free
				// kind uses a checked image when it is selected.
				if (!"N".equals(seat.getDamagedFlag())) {
					seatView.setBackgroundColor(Color.DKGRAY);
				} else if (!free) {
					seatView.setBackgroundColor(Color.LTGRAY);
				} else if ("1".equals(seat.getLoveIndex())) {
					seatView.setBackgroundResource(selected ? R.drawable.iv_lover_checkseat_left
							: R.drawable.iv_lover_hasseat_left);
				} else if ("2".equals(seat.getLoveIndex())) {
					seatView.setBackgroundResource(selected ? R.drawable.iv_lover_checkseat_right
							: R.drawable.iv_lover_hasseat_right);
				} else {
					seatView.setBackgroundResource(selected ? R.drawable.z_seat_checkseat2_big
							: R.drawable.z_seat_hasseat2_big);
				}
				// Every real seat, grey ones included, gets a click listener that also receives
				// the seat's whole row.
				seatView.setOnClickListener(new SeatClickListener(this, seat, seatView, line.getSeatInfos()));
			}
			seatContainer.addView(row);
		}
	}

	final void initSeatListener() {
		seatContainer.setOnClickListener(new SeatPanelClickListener(this));
		seatScrollView.setOnTouchListener(new SeatBoundsTouchListener(this));
		findViewById(R.id.btn_select).setOnClickListener(new SeatTapClickListener(this));
	}

	/**
	 * Keeps only the selected seats that are still free in the new map.
	 */
	final void refreshSeatState() {
		String seats = getCommonPreferences().getString("seatId", "");
		// The list is rebuilt in map order, so a stored seat that is now taken, damaged or absent
		// drops out. For example, "3:5|3:6" with 3:6 sold becomes "3:5", and updateSelectedSeats
		// then recounts and reprices.
		String kept = "";
		for (SeatLine line : seatLines) {
			for (SeatInfo seat : line.getSeatInfos()) {
				String id = seat.getRowId() + ":" + seat.getColumnId();
				if (!seat.isNoSeat() && containsSeat(seats, id) && "0".equals(seat.getRealtimeFlag())
						&& "N".equals(seat.getDamagedFlag())) {
					kept = addSeat(kept, id);
				}
			}
		}
		updateSelectedSeats(kept);
	}

	final void refreshSeats() {
		seatScrollView.scrollTo(scrollStartX, 0);
		snapBox.invalidate();
	}

	final void showSeatContent() {
		findViewById(R.id.ll_reload).setVisibility(View.GONE);
		seatArea.setVisibility(View.VISIBLE);
	}

	final void showLoadError() {
		// INVISIBLE rather than GONE keeps the area's size, which prepareSeatLayout measures on
		// the next load.
		seatArea.setVisibility(View.INVISIBLE);
		findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
	}

	final void retry(View v) {
		v.setVisibility(View.GONE);
		showLoading("正在加载座位");
		new SeatInitTask(this).execute();
	}

	/**
	 * 选座帮助: shown or hidden with a fade.
	 */
	final void toggleSeatHelp(boolean hide) {
		Animation animation = hide ? new AlphaAnimation(1.0F, 0.0F) : new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(300L);
		// The hide flag is passed to SeatHelpAnimationListener, which receives the fade's start
		// and end.
		animation.setAnimationListener(new SeatHelpAnimationListener(this, hide));
		seatHelpLayout.startAnimation(animation);
	}

	/**
	 * 确认选座: checks the selection with the seat rules, then goes on.
	 */
	final void confirmSeats() {
		String seats = getCommonPreferences().getString("seatId", "");
		List<SeatInfo> userSeats = new ArrayList<SeatInfo>();
		// Collects the SeatInfo objects for the stored ids in map order. Without a map the list
		// stays empty, and SeatUtil receives null lines.
		if (seatLines != null) {
			for (SeatLine line : seatLines) {
				for (SeatInfo seat : line.getSeatInfos()) {
					if (!seat.isNoSeat() && containsSeat(seats, seat.getRowId() + ":" + seat.getColumnId())) {
						userSeats.add(seat);
					}
				}
			}
		}
		String error = SeatUtil.checkSeatSelection(seatLines, userSeats);
		// SeatUtil returns "" when the selection passes and a message for the user otherwise.
		if (!"".equals(error)) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			return;
		}
		continueToPay();
	}

	/**
	 * A logged-in user's session is checked first; a guest goes straight to the seat lock.
	 */
	final void continueToPay() {
		String userId = getCommonPreferences().getString("userId", "");
		String sessionKey = getCommonPreferences().getString("sessionKey", "");
		// A user counts as logged in only with both a userId and a sessionKey. The pair and the
		// device id are kept in the login fields for the check's result.
		if (userId != null && !"".equals(userId) && sessionKey != null && !"".equals(sessionKey)) {
			loginUserId = userId;
			loginSessionKey = sessionKey;
			loginEquipment = getCommonPreferences().getString("equipment_Id", "");
			showLoading("正在验证登录");
			new LoginCheckTask(this).execute((Object[]) new String[] { userId, sessionKey });
		} else {
			showLoading("正在锁定座位");
			new SeatLockTask2(this).execute();
		}
	}

	/**
	 * The session is valid: lock the seats.
	 */
	final void continueAfterLogin(String userId, String sessionKey, String equipment) {
		showLoading("正在锁定座位");
		new SeatLockTask2(this).execute();
	}

	final void onSeatsBooked() {
		seatsConfirmed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectseat);
		instance = this;
		foretellId = getCommonPreferences().getString("foretellId", "");
		cinemaId = getCommonPreferences().getString("cinemaId", "");
		// The price defaults to "0", so parseInt in updateSelectedSeats still succeeds when no
		// price is stored.
		price = getCommonPreferences().getString("price", "0");
		maxSeatCount = MAX_SEAT_COUNT;
		seatTitle = getCommonPreferences().getString("filmName", "");

		seatArea = (FrameLayout) findViewById(R.id.seat_area);
		seatScrollView = (HorizontalScrollView) findViewById(R.id.seat_scroll);
		seatContainer = (ViewGroup) findViewById(R.id.seat_rows);
		totalPriceView = (TextView) findViewById(R.id.tv_totalPrice);
		seatHelpLayout = findViewById(R.id.ll_seat_help);
		seatHelpView = findViewById(R.id.seat_help_text);

		((TextView) findViewById(R.id.show_text)).setText(seatTitle);
		((TextView) findViewById(R.id.seat_show_info)).setText(
				DateUtils.formatMonthDay(getCommonPreferences().getString("showdate", "")) + " "
						+ DateUtils.formatTimeHHmm(getCommonPreferences().getString("showtime", "")) + " "
						+ getCommonPreferences().getString("hallName", ""));
		// Both buttons are hidden on devices with a smart bar. Back still works, because
		// onBackPressed calls performClick on the hidden button, which runs its listener.
		if (AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
			findViewById(R.id.user_help).setVisibility(View.GONE);
		}
		findViewById(R.id.back_btn).setOnClickListener(new CloseClickListener3(this));
		findViewById(R.id.user_help).setOnClickListener(new HelperClickListener(this));
		findViewById(R.id.btn_paysure).setOnClickListener(new PaySureClickListener(this));
		findViewById(R.id.ll_reload).setOnClickListener(new RetryClickListener2(this));
		// Shows the stored selection's count and price before the map arrives. refreshSeatState
		// later drops any seats that are no longer free.
		updateSelectedSeats(getCommonPreferences().getString("seatId", ""));

		showLoading("正在加载座位");
		new SeatInitTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录返回(锁座时登录过期为3, 验证登录失败为9): 继续锁座
		if ((requestCode == 3 || requestCode == 9) && resultCode == RESULT_OK) {
			// continueToPay reads the session again, so the new login is checked before the seats
			// are locked.
			continueToPay();
		}
	}

	@Override
	public void onBackPressed() {
		findViewById(R.id.back_btn).performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 从订单页返回: 解锁之前锁定的座位并重新加载座位图
		String seatOrderId = getCommonPreferences().getString("seat_orderId", "");
		// The unlock runs only when the box exists and an order id is stored, as when the user
		// comes back from the order page after a lock.
		if (snapBox != null && seatOrderId != null && !"".equals(seatOrderId)) {
			new SeatUnlockTask(this).execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
		// If a newer instance has already replaced the static reference, it keeps it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
