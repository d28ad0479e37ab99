/*
 * Drives the ticket flow from a chosen schedule (Foretell) or a push message to the seat
 * selection, cinema schedule, movie, web page or order list screens. Cinemas are looked up in the
 * application's cached list; when a cinema or its goods are missing, CinemaListLoadTask3 and
 * CinemaGoodsLoadTask load them and call back into findCinemaById and startSeatSelection, while
 * ForetellLoadTask2 feeds onForetellSelected. Those tasks read the package-visible app, context,
 * prefs and cityId fields. Progress goes through the optional OrderFlowCallback, and screens
 * opened here pass through startIntent.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 选座流程辅助工具帮助类
 */
public final class CinemaOrderHelper{

	/**
	 * Starts screens and hosts dialogs; when null, startIntent opens nothing.
	 */
	private Activity activity;
	BelsalixApplication app;
	Context context;
	SharedPreferences prefs;
	/**
	 * Read from preferences in the constructor and overwritten by CinemaGoodsLoadTask before each
	 * goods fetch; may be null.
	 */
	String cityId;
	private String selectedCinemaId;// 记录当前选中的 cinemaId
	private OrderFlowCallback callback;// 选座流程回调类


	/**
	 * Gate checked by startIntent: while false, requests only hide progress and open no screen.
	 * Starts true.
	 */
	public boolean canStartActivity;

	public CinemaOrderHelper(Activity activity, Context context, BelsalixApplication belsalixApplication, SharedPreferences prefs, OrderFlowCallback callback) {
		this.activity = activity;
		this.context = context;
		app = belsalixApplication;
		this.prefs = prefs;
		this.callback = callback;
		cityId = prefs.getString("cityId", null);
		canStartActivity = true;
	}

	/**
	 * The schedule screen gets the cinema through the "cinemaId" and "cinemaName" preferences, not
	 * intent extras, so both are committed before the launch.
	 */
	private void openCinemaSchedule(final CinemaInfo selected) {
		final Intent intent = new Intent(context, CinemaPaiqiActivity.class);
		prefs.edit().putString("cinemaId", selected.getCinemaID()).commit();
		prefs.edit().putString("cinemaName", selected.getCinemaName()).commit();
		startIntent(intent);
	}

	private void showProgress() {
		if (callback != null)
			callback.showProgress();
	}

	/**
	 * Runs the sale checks in order: goods and schedule present, hasIncome, hasRealTicketGood,
	 * isBookingClosed, hasSeatGood, then a goods match by ticket type; the first failure shows a
	 * toast or a dialog and returns, and only a full pass reaches SelectSeatActivity.
	 */
	private void selectSeat(final CinemaInfo cinemaInfo, final Foretell foretell) {
		if (cinemaInfo == null || cinemaInfo.getGoodsInfo() == null || cinemaInfo.getGoodsInfo().size() <= 0) {
			Toast.makeText(context, "商品信息错误,请返回重试", Toast.LENGTH_SHORT).show();
			return;
		}

		if (foretell == null) {
			Toast.makeText(context, "排期信息错误,请返回重试", Toast.LENGTH_SHORT).show();
			return;
		}
		CinemaService cinemaService=new CinemaService(context);
		if (!cinemaService.hasIncome(foretell)) {
			Toast.makeText(context, "不支持该场次售票", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!cinemaService.hasRealTicketGood(foretell, cinemaInfo)) {
			Toast.makeText(context, "不支持该场次售票", Toast.LENGTH_SHORT).show();
			return;
		}

		final Intent intent = new Intent(activity, SelectSeatActivity.class);

		if (cinemaService.isBookingClosed(foretell)) {
			Toast.makeText(context, "该场次已暂停售票", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!cinemaService.hasSeatGood(foretell, cinemaInfo)) {
			// With no seat goods the user is offered a redeemable ticket instead:
			// BuyTicketListener opens the cinema detail screen, CancelListener does nothing.
			DialogUtils.showDialogNotCancelable(activity, "本影院暂不支持销售订座票，您可以选择购买本影院的通兑票进行观影", "立即购票", new BuyTicketListener(this, cinemaInfo), "不了", new CancelListener(this));
			return;
		}

		// A null or empty price or fee counts as 0; any other text must be an integer or
		// Integer.parseInt throws NumberFormatException.
		int clientPrice = (foretell.getPrice() == null || "".equals(foretell.getPrice())) ? 0 : Integer.parseInt(foretell.getPrice());
		int contractPrice = (foretell.getFeeincome() == null || "".equals(foretell.getFeeincome())) ? 0 : Integer.parseInt(foretell.getFeeincome());

		CinemaGoodInfo goodInfo = null;

		goodInfo = cinemaService.findGoodByTicketType(cinemaInfo.getGoodsInfo(), foretell);

		// No matching good, or one without an ID, gets the same offer through the fallback
		// listeners.
		if (goodInfo == null || goodInfo.getGoodsId() == null || "".equals(goodInfo.getGoodsId())) {
			DialogUtils.showDialogNotCancelable(activity, "本影院暂不支持销售订座票，您可以选择购买本影院的通兑票进行观影", "立即购票", new BuyTicketFallbackListener(this, cinemaInfo), "不了", new CancelFallbackListener(this));
			return;
		}

		// The intent carries no extras, so schedule, cinema and goods are saved through AppUtils
		// and preferences before the launch.
		AppUtils.saveForetellInfo(foretell, cinemaInfo, goodInfo, prefs, app);
		prefs.edit().putString("pay_ProcessPath", "3").commit();

		startIntent(intent);
		hideProgress();
	}

	private void dispatchMsgJson(MsgJson msg) {
		if (app != null)
			app.setMsgJson(msg);
	}

	/**
	 * Linear scan of the cached list returning the first entry whose ID matches; an empty ID, a
	 * missing cache or no match gives null.
	 */
	public CinemaInfo findCinemaById(String cinemaId) {
		if (cinemaId == null || "".equals(cinemaId)) {
			return null;
		}

		if (app != null && app.getCinemaList() != null && app.getCinemaList().size() > 0) {
			for (CinemaInfo data : app.getCinemaList()) {
				if (data != null && cinemaId.equals(data.getCinemaID())) {
					return data;
				}
			}
		}

		return null;

	}

	public void hideProgress() {
		if (callback != null)
			callback.hideProgress();
	}


	/**
	 * Progress is hidden first, so it clears even when the launch is skipped for a null activity
	 * or intent or a false canStartActivity.
	 */
	public void startIntent(Intent intent) {
		hideProgress();
		if (activity != null && intent != null && canStartActivity) {
			activity.startActivity(intent);
		}
	}

	/**
	 * Example: a cinema with goods and a null foretell opens its schedule; with a foretell it goes
	 * to selectSeat; without goods CinemaGoodsLoadTask loads them and calls this method again. A
	 * null cinema only hides progress.
	 */
	public void startSeatSelection(CinemaInfo selected, Foretell foretell) {
		if (selected == null) {
			hideProgress();
			return;
		}

		if (selected.getGoodsInfo() != null && selected.getGoodsInfo().size() > 0) {
			if (foretell == null) {
				openCinemaSchedule(selected);
			} else {
				selectSeat(selected, foretell);
			}
		} else {
			CinemaGoodsLoadTask cinemaGoodsLoadTask = new CinemaGoodsLoadTask(this);
			cinemaGoodsLoadTask.execute(selected, foretell);
		}
	}

	public void onForetellSelected(Foretell foretell) {
		// The analytics event is sent before the null check, so every call is counted.
		MobclickAgent.onEvent(context, "helperToseat");
		if (foretell == null) {
			return;
		}

		// The schedule names its cinema; whether that cinema is cached and has goods decides
		// between selectSeat now, loading the cinema list first, or loading only the goods.
		selectedCinemaId = foretell.getCinemaId();
		CinemaInfo cinemaInfo = findCinemaById(selectedCinemaId);

		if (cinemaInfo != null && cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0) {
			hideProgress();
			selectSeat(cinemaInfo, foretell);
		} else {
			if (cinemaInfo == null) {
				new CinemaListLoadTask3(this).execute(foretell, foretell.getCinemaId());
			} else {
				new CinemaGoodsLoadTask(this).execute(cinemaInfo, foretell);
			}
		}
	}

	/**
	 * Routes a push by its activeAPP code; an empty or unknown code does nothing, and each type
	 * checks its own required fields before acting.
	 */
	public void handleActivePush(MsgJson msg) {
		if (msg == null) {
			return;
		}
		// Any message left from an earlier push is replaced with null first; only types 5, 6 and 7
		// store the new one.
		dispatchMsgJson(null);
		String activeAppType = msg.getActiveAPP();

		if (activeAppType == null || "".equals(activeAppType)) {
			return;
		}

		if ("1".equals(activeAppType)) {// 1：电影详情

			if (msg.getMovieID() == null || "".equals(msg.getMovieID())) {
				return;
			}

			String movieName = (msg.getMovieName() == null || "".equals(msg.getMovieName())) ? "" : msg.getMovieName();

			// The movie is passed through these preferences; the intent has no extras.
			prefs.edit().putString("filmId", msg.getMovieID()).commit();
			prefs.edit().putString("filmName", movieName).commit();

			startIntent(new Intent(context, MovieDetailActivity.class));

		} else if ("2".equals(activeAppType)) {// 2:影院排期

			if (msg.getCinemaID() == null || "".equals(msg.getCinemaID())) {
				return;
			}

			selectedCinemaId = msg.getCinemaID();
			CinemaInfo cinemaInfo = findCinemaById(selectedCinemaId);

			if (cinemaInfo == null) {
				// A null schedule makes the list and goods tasks end in startSeatSelection with no
				// foretell, which opens the cinema schedule screen.
				new CinemaListLoadTask3(this).execute(null, selectedCinemaId);
			} else {
				if (cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0) {
					openCinemaSchedule(cinemaInfo);
				} else {
					new CinemaGoodsLoadTask(this).execute(cinemaInfo, null);
				}
			}

		} else if ("3".equals(activeAppType)) {// 3:排期详情

			if (msg.getFortellID() == null || "".equals(msg.getFortellID())) {
				return;
			}

			showProgress();
			// ForetellLoadTask2 fetches the schedule by ID and passes it to onForetellSelected.
			new ForetellLoadTask2(this).execute(msg.getFortellID());

		} else if ("4".equals(activeAppType)) {// 4:网页

			if (msg.getUrl() == null || "".equals(msg.getUrl())) {
				return;
			}

			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", msg.getUrl());

			startIntent(intent);
		} else if ("5".equals(activeAppType)) {// 5: 影院排期（指定影片）

			if (msg.getCinemaID() == null || "".equals(msg.getCinemaID()) || msg.getMovieID() == null || "".equals(msg.getMovieID())) {
				return;
			}

			// Unlike type 2, the message is stored on the application, carrying the movie ID
			// along.
			dispatchMsgJson(msg);

			selectedCinemaId = msg.getCinemaID();
			CinemaInfo cinemaInfo = findCinemaById(selectedCinemaId);
			showProgress();
			if (cinemaInfo == null) {
				new CinemaListLoadTask3(this).execute(null, selectedCinemaId);
			} else {
				if (cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0) {
					openCinemaSchedule(cinemaInfo);
				} else {
					new CinemaGoodsLoadTask(this).execute(cinemaInfo, null);
				}
			}

		} else if ("6".equals(activeAppType)) {// 6:影院排期（指定影片和日期）

			if (msg.getCinemaID() == null || "".equals(msg.getCinemaID()) || msg.getMovieID() == null || "".equals(msg.getMovieID()) || msg.getGoDate() == null || "".equals(msg.getGoDate())) {
				return;
			}

			dispatchMsgJson(msg);

			selectedCinemaId = msg.getCinemaID();
			CinemaInfo cinemaInfo = findCinemaById(selectedCinemaId);

			showProgress();

			if (cinemaInfo == null) {
				new CinemaListLoadTask3(this).execute(null, selectedCinemaId);
			} else {
				if (cinemaInfo.getGoodsInfo() != null && cinemaInfo.getGoodsInfo().size() > 0) {
					openCinemaSchedule(cinemaInfo);
				} else {
					new CinemaGoodsLoadTask(this).execute(cinemaInfo, null);
				}
			}

		} else if ("7".equals(activeAppType)) {// 7:订单列表

			if (msg.getOrderID() == null || "".equals(msg.getOrderID())) {
				return;
			}

			dispatchMsgJson(msg);
			showProgress();
			// true becomes OrderListLoadTask's cache flag.
			new OrderListLoadTask(this).execute(true);

		} else if ("8".equals(activeAppType)) {// 8:订单列表
			if (msg.getOrderID() == null || "".equals(msg.getOrderID())) {
				return;
			}

			// Same order list load as type 7, but the message is not stored.
			showProgress();
			new OrderListLoadTask(this).execute(true);
		}

	}
}
