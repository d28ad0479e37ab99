/*
 * Shows the films named in the passed filter results as two pagers, a content pager and a title
 * pager, and routes a chosen showing toward seat selection. onCreate reads the city and user from
 * preferences, unpacks the launching bundle and wires both pagers. If the app-wide film list is
 * already loaded, it builds the pages at once; otherwise it shows loading and runs
 * SecretaryDataTask for the city. openSeatSelection finds the showing's cinema and either sells
 * directly or first loads cinema or goods data through a task. sellTicket validates goods and
 * schedule, stores the cinema and film in shared preferences, then opens SelectSeatActivity.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.LoadingViewHolder;
import com.belsalix.tuangou.adapter.MyPagerAdapter;
import com.belsalix.tuangou.adapter.MyPagerAdapterTitle;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilterCinema;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.SecretaryFortellList;
import com.belsalix.tuangou.server.object.requestob.Secretary;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.belsalix.tuangou.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretaryActivity extends BaseActivity implements View.OnClickListener {
	private static int offscreenPageLimit = 1;
	Context context;
	Secretary secretary;
	FrameLayout viewContainer;
	MyViewPager pager;
	/**
	 * Package-private so the content pager's listener can move it and recolour its titles.
	 */
	MyViewPager titlePager;
	List<FilterCinema> filterCinemas;
	private String cinemaId;
	int selectedIndex;
	MyPagerAdapter pagerAdapter;
	MyPagerAdapterTitle titleAdapter;
	String cityId;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_secretary);
		context = getApplicationContext();
		MobclickAgent.onEvent(context, "myhelperList");
		cityId = getCommonPreferences().getString("cityId", null);
		// userId falls back to "0" when unset; cityId stays null, and that null is what
		// SecretaryDataTask receives.
		userId = getCommonPreferences().getString("userId", "0");
		// The launching intent must carry a "secretary" bundle holding the FilterCinema list under
		// "secretaryInfo" and a Secretary under "secretarypost"; a missing bundle makes the next
		// line throw.
		Bundle bundle = getIntent().getBundleExtra("secretary");
		filterCinemas = (List<FilterCinema>) bundle
				.getSerializable("secretaryInfo");
		secretary = (Secretary) bundle.getSerializable("secretarypost");
		if (!AppUtils.hasMeizuSmartBar()) {
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.back_btn).setVisibility(View.GONE);
		}
		findViewById(R.id.back_btn).setOnClickListener(this);
		viewContainer = (FrameLayout) findViewById(R.id.view_container);
		pager = (MyViewPager) findViewById(R.id.view_pager);
		pager.setOffscreenPageLimit(offscreenPageLimit); // 设置预加载数量
		pager.setPageMargin(1);
		titlePager = (MyViewPager) findViewById(R.id.view_pager_title);
		titlePager.setOffscreenPageLimit(offscreenPageLimit); // 设置预加载数量
		titlePager.setPageMargin(1);
		// Each pager has its own listener; the content pager's listener drives the title pager to
		// its position.
		titlePager.setOnPageChangeListener(new SecretaryPageChangeListener(this));
		SecretaryActivity$MyOnPageChangeListener listener = new SecretaryActivity$MyOnPageChangeListener(this);
		pager.setOnPageChangeListener(listener);
		if (getApp().getFilmList() != null && getApp().getFilmList().size() > 0) {
			setupPagers();
		} else {
			showLoading(null);
			new SecretaryDataTask(this).execute(cityId);
		}

	}

	/**
	 * 设置viewpager
	 */
	public final void setupPagers() {
		// Film IDs are de-duplicated in first-seen order, and only the first FilterCinema's
		// foretell list is kept per film. For entries A, B, A the pages are [A, B], and A uses the
		// first entry's list.
		List<FilmInfo> validFilms = new ArrayList<FilmInfo>();
		Map<String, List<SecretaryFortellList>> foretellLists = new HashMap<String, List<SecretaryFortellList>>();
		List<String> validFilmIDs = new ArrayList<String>();
		for (FilterCinema ci : filterCinemas) {
			if (!validFilmIDs.contains(ci.getFilmID())) {
				validFilmIDs.add(ci.getFilmID());
				foretellLists.put(ci.getFilmID(), ci.getFortellList());
			}

		}

		// Page order follows the filter results, not the app film list. An ID missing from the app
		// list gets no page, and matching FilmInfo entries are each added.
		for (String filmID : validFilmIDs) {
			for (FilmInfo fi : getApp().getFilmList()) {
				if (fi != null && fi.getFilmID() != null
						&& !"".equals(fi.getFilmID())) {
					if (filmID.equals(fi.getFilmID())) {
						validFilms.add(fi);
					}
				}
			}
		}

		// Both adapters get the same validFilms list, so page indices match between the pagers;
		// the title sync depends on this.
		pagerAdapter = new MyPagerAdapter(validFilms, this, getApp(),
				getCommonPreferences());
		pagerAdapter.setForetellMap(foretellLists);

		pager.setOffscreenPageLimit(0); // 设置预加载数量
		pager.setAdapter(pagerAdapter);

		titleAdapter = new MyPagerAdapterTitle(validFilms, this);
		titlePager.setAdapter(titleAdapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 检查影院商品和排期，可售时进入选座
	 */
	public final void sellTicket(final CinemaInfo cinema, final Foretell foretell) {
		// Does nothing unless the activity is marked resumed.
		if (resumed) {
			if (cinema != null && cinema.getGoodsInfo() != null
					&& cinema.getGoodsInfo().size() > 0) {
				if (foretell == null) {
					Toast.makeText(context, "排期信息错误,请返回重试", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				CinemaService cinemaService = new CinemaService(context);
				// The checks run in order: income, real ticket goods, booking closed, seat goods.
				// A showing without seat goods gets a dialog offering the cinema's group-buy
				// tickets instead.
				if (cinemaService.hasIncome(foretell)) {
					if (cinemaService.hasRealTicketGood(foretell, cinema)) {
						if (cinemaService.isBookingClosed(foretell)) {
							Toast.makeText(context, "该场次已暂停售票",
									Toast.LENGTH_SHORT).show();
						} else if (cinemaService.hasSeatGood(foretell, cinema)) {
							Intent intent = new Intent(this,
									SelectSeatActivity.class);
							SharedPreferences.Editor editor = getCommonPreferences()
									.edit();
							editor.putString("cinemaId", cinema.getCinemaID());
							editor.putString("cinemaName",
									cinema.getCinemaName());
							editor.putString("cinemaAddress",
									cinema.getAddress());
							editor.putString("filmName",
									foretell.getFilmName());
							editor.putString("filmId", foretell.getFilmId());
							editor.commit();
							CinemaGoodInfo good = cinemaService.findGoodByTicketType(cinema.getGoodsInfo(), foretell);
							// pay_ProcessPath becomes "3" and navigation happens only if
							// saveForetellInfo succeeds; on failure it stays "1" and no screen
							// opens.
							getCommonPreferences().edit().putString("pay_ProcessPath", "1").commit();
							if (AppUtils.saveForetellInfo(foretell, cinema, good,
									getCommonPreferences(), getApp())) {
								getCommonPreferences().edit().putString("pay_ProcessPath", "3").commit();
								startActivity(intent);
							}
						} else {
							DialogUtils
									.showConfirmDialog(
											this,
											"该影院场次暂不销售订座票，您可以选择购买该影院的团购票",
											"团购去", new CinemaSelectListener(this,
													cinema), "不了",
											new NoOpDialogListener(this));
						}

					} else {
						Toast.makeText(context, "不支持该场次售票",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "不支持该场次售票", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "商品信息错误,请返回重试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	public final void openSeatSelection(final Foretell foretell) {
		MobclickAgent.onEvent(context, "helperToseat");
		saveUserData(new UserData("购票助手入口", "", System.currentTimeMillis()));
		// A null foretell only clears cinemaId; no loading indicator and no task are started.
		if (foretell == null) {
			cinemaId = null;
		} else {
			showLoading(null);
			cinemaId = foretell.getCinemaId();
			CinemaInfo cinema = findCinema(cinemaId);
			if (cinema != null && cinema.getGoodsInfo() != null
					&& cinema.getGoodsInfo().size() > 0) {
				// Only this direct branch hides the loading indicator here before selling.
				hideLoading();
				sellTicket(cinema, foretell);
			} else if (cinema == null) {
				// An unknown cinema triggers loading the cinema list for this foretell. A known
				// cinema with no goods goes to SeatLoadTask to load its goods.
				new CinemaListLoadTask2(this).execute(foretell);
			} else if (cinema != null
					&& (cinema.getGoodsInfo() == null || cinema.getGoodsInfo()
							.size() == 0)) {
				new SeatLoadTask(this).execute(cinema, foretell);
			}

		}

	}

	public final void loadFilmSchedule(String filmID, LoadingViewHolder holder) {
		new FilmLoadTask(this).execute(filmID, holder);
	}

	/**
	 * Linear scan of the app-wide cinema list that returns the first match. It returns null when
	 * the list is absent or empty, or when no ID matches; cinemaID is dereferenced only when the
	 * list has entries.
	 */
	public final CinemaInfo findCinema(String cinemaID) {
		if (getApp() != null && getApp().getCinemaList() != null
				&& getApp().getCinemaList().size() > 0) {
			for (CinemaInfo cinema : getApp().getCinemaList()) {
				if (cinema != null) {
					if (cinemaID.equals(cinema.getCinemaID())) {
						return cinema;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 返回键关闭
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the back button's click handler runs too, which calls
		// finish().
		findViewById(R.id.back_btn).performClick();
	}

}
