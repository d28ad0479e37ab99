/*
 * Shows one cinema's screening schedule, with a film gallery on top, up to five date tabs and a
 * list of showings below. onCreate reads the city and cinema ids from shared preferences, resolves
 * the cinema and its sale support, then starts CinemaScheduleTask. refreshForetells keeps only the
 * current film's showings in allForetells and collects their dates. showDateTabs builds the tabs,
 * and showForetells fills the list. A MsgJson taken in showFilmGallery can preselect a film, date
 * and showing, which is consumed once. selectForetell runs the sale checks before opening
 * SelectSeatActivity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.adapter.FilmGalleryAdapter;
import com.belsalix.tuangou.adapter.PaiQiAdapter;
import com.belsalix.tuangou.server.NetworkErrorDialog;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.service.FilmService;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.DialogUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.CustomTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 影院排期
 */
public class CinemaPaiqiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static CinemaPaiqiActivity currentActivity = null;

	CinemaPaiqiActivity activityContext;
	String cinemaId;// 影院ID
	private String cinemaName;// 影院名称
	String cityId;// 城市ID
	/**
	 * Used by showForetells to truncate "now" to midnight and to parse firstDate; it has the same
	 * pattern as dateFormatter.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Derived from cinemaInfo in onCreate and only read by showBuyHintIfAvailable.
	 */
	private String saleStatus;// 售票标志 hasall、haspiao
	private CinemaInfo cinemaInfo;
	private TextView buyElectronicTicketView;// 在线购买电子票
	private ListView foretellListView;// 排期列表
	Handler handler = new PaiqiHandler(this);
	private Gallery filmGallery;
	/**
	 * A showing id taken from MsgJson; showForetells opens it once it appears in a displayed list
	 * and then clears it.
	 */
	private String pendingForetellId;
	FilmService foretellFilter;
	CinemaService saleChecker;

	/**
	 * Every loaded showing for the cinema; refreshForetells narrows it by filmId.
	 */
	List<Foretell> allForetells;
	List<String> requestedFilmIds;
	/**
	 * Date and film requested by MsgJson; showDateTabs clicks the matching tab and then nulls
	 * both.
	 */
	String selectedDate;
	String selectedFilmId;
	List<Foretell> filteredForetells;
	int selectedFilmPosition;
	SimpleDateFormat dateFormatter;
	/**
	 * Today's date at midnight, compared against the earliest show date in refreshForetells.
	 */
	Date today;
	String firstDate;
	CustomTextView selectedDateView;

	String filmId;// 电影ID
	AdapterView.OnItemClickListener itemClickListener = new ForetellItemClickListener(this);

	/**
	 * The parameter shadows the field: it holds the film's showings across all dates, while the
	 * field ends up holding only the first date's showings.
	 */
	private void showDateTabs(List<Foretell> filteredForetells, List<String> dateList) {

		// With no showings or no dates, only the "no schedule" text and possibly the
		// electronic-ticket link are shown; the tabs stay hidden.
		if (filteredForetells == null || filteredForetells.size() == 0 || dateList == null || dateList.size() == 0) {
			findViewById(R.id.cp_nopaiqi).setVisibility(View.VISIBLE);
			showBuyHintIfAvailable();
			return;
		}
		findViewById(R.id.ll_changeDate).setVisibility(View.VISIBLE);
		findViewById(R.id.cp_listView).setVisibility(View.VISIBLE);
		
		// Old tabs are removed so repeated refreshes do not stack, and the indicator margin is
		// reset to the first tab's position.
		LinearLayout tabContainer = (LinearLayout) findViewById(R.id.ll_cp_changeDate);
		tabContainer.removeAllViews();
		LinearLayout scrollbar = (LinearLayout) findViewById(R.id.changeDate_scrollbar);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollbar.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		scrollbar.setLayoutParams(lp);
		
		// Each tab gets the screen width divided by the number of dates, e.g. 720 px over 4 dates
		// gives 180 px per tab. The indicator bar takes the same width and each tab moves it to k
		// * tabWidth.
		int tabWidth = screenWidth / dateList.size();
		View preferredTab = null;
		// At most five tabs are built even if more dates exist, though tabWidth is still divided
		// by the full date count.
		for (int k = 0; (k < dateList.size()) && (k < 5); k++) {
			View v = View.inflate(activityContext, R.layout.inflate_selecte_date, null);

			LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_inflate_selecte_date);
			ImageView line = (ImageView) v.findViewById(R.id.changeDate_data_line);
			CustomTextView tab = (CustomTextView) v.findViewById(R.id.movie_changeDate_txt);

			String shortDate = DateUtils.convertDateFormat(dateList.get(k), "yyyy-MM-dd", "MM.dd");
			String dayLabel = DateUtils.getDayLabel(dateList.get(k));
			// Dates with a day label read as "label MM.dd"; others are padded with spaces to a
			// similar width.
			if (!"".equals(dayLabel)) {
				shortDate = dayLabel + " " + shortDate;
			} else {
				shortDate = "   " + shortDate + "   ";
			}
			tab.setText(shortDate);
			tab.setWidth(tabWidth);
			scrollbar.getLayoutParams().width = tabWidth;
			String date = dateList.get(k);
			tab.setOnClickListener(new FilterOptionClickListener(this, date, scrollbar, k * tabWidth, filteredForetells));
			// "".endsWith(x) is true only for an empty x, so this matches a non-empty requested
			// date equal to this tab's date.
			if ((selectedDate != null) && !"".endsWith(selectedDate) && selectedDate.equals(dateList.get(k)))
				preferredTab = tab;
			layout.removeAllViews();
			// Later tabs get a divider line before them. The indicator is shown only once a second
			// tab exists, so a single date leaves it hidden.
			if (k > 0) {
				tabContainer.addView(line);
				tabContainer.addView(tab);
				scrollbar.setVisibility(View.VISIBLE);
			} else {
				tabContainer.addView(tab);
				tab.setTextColor(activityContext.getResources().getColor(R.color.orange));
				selectedDateView = tab;
				scrollbar.setVisibility(View.GONE);
			}
		}
		// The list always opens on the first date. If refreshForetells inserted today with no
		// showings, this filter gives an empty list and showForetells reports that today's
		// showings are over.
		this.firstDate = dateList.get(0);
		this.filteredForetells = this.foretellFilter.filterForetellsByFilmAndDate(filteredForetells, filmId, this.firstDate);
		showForetells(this.filteredForetells);
		// Clicking the requested tab switches to that date. The two request fields are then
		// nulled, so later refreshes start from the first tab.
		if (preferredTab != null) {
			preferredTab.performClick();
			this.selectedDate = null;
			this.selectedFilmId = null;
		}
	}

	/**
	 * A null list means loading failed. Its message contains "重试", which onClick checks to trigger
	 * a reload.
	 */
	void showForetells(List<Foretell> foretells) {
		if (foretells == null) {
			TextView textView = (TextView) this.findViewById(R.id.cp_nopaiqi);
			textView.setVisibility(View.VISIBLE);
			textView.setText("当前影片排期拉取失败,点击重试");
			showBuyHintIfAvailable();
			this.foretellListView.setVisibility(View.GONE);
			return;
		}
		// Any non-null result hides the electronic-ticket link; the empty branch may show it
		// again.
		findViewById(R.id.cp_buy_dianzi).setVisibility(View.GONE);
		if (foretells.size() == 0) {
			String message = null;
			Date date = null;
			try {
				// Formatting and reparsing the current time gives today at midnight, so it can
				// equal the parsed firstDate.
				date = df.parse(df.format(new Date()));
			} catch (ParseException e1) {
				LogUtil.info("belsalix_CinemaPaiqiActivity", e1.getMessage());
			}
			try {
				// If firstDate is today and nothing is left, the message says today's showings
				// have passed; otherwise it says there is no schedule.
				if (this.df.parse(this.firstDate).equals(date)) {
					message = "今天场次已过期,请查看其他日期的场次";
				} else
					message = "暂无当前排期";
			} catch (ParseException e1) {
				e1.printStackTrace();
				message = "暂无当前排期";
			}
			findViewById(R.id.cp_nopaiqi).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cp_nopaiqi)).setText(message);
			showBuyHintIfAvailable();
			foretellListView.setVisibility(View.GONE);
			return;
		} else {
			findViewById(R.id.cp_nopaiqi).setVisibility(View.GONE);
		}
		foretellListView.setVisibility(View.VISIBLE);
		// The adapter is created on the first call. Later calls swap its data and scroll back to
		// the top.
		if (foretellAdapter == null) {
			foretellAdapter = new PaiQiAdapter(this, foretellListView, foretells, cinemaInfo, this);
			this.foretellListView.setAdapter(this.foretellAdapter);
		} else {
			foretellAdapter.setForetells(foretells);
			foretellAdapter.notifyDataSetChanged();
			foretellListView.setSelection(0);
		}
		// The pending id survives until a displayed list contains it, then selectForetell runs
		// once and the id is cleared.
		if ((this.pendingForetellId == null) || "".equals(this.pendingForetellId))
			return;
		// 判断当前要购票的场次
		for (int i = 0; i < foretells.size(); i++) {
			// Null entries are skipped so getForetellId is never called on them.
			if (foretells.get(i) == null) {
				continue;
			}
			String foretellId = (foretells.get(i)).getForetellId();
			if (this.pendingForetellId.equals(foretellId)) {
				selectForetell(foretells.get(i));
				this.pendingForetellId = null;
				break;
			}
		}
	}

	/**
	 * For example, a film whose earliest showing is tomorrow gets today inserted as the first
	 * date. It then opens on an empty today tab with the "showings have passed" message.
	 */
	public final void refreshForetells() {
		hideForetellViews();
		List<Foretell> foretells = this.allForetells;
		String currentFilmId = this.filmId;

		// filmForetells stays null when no film is selected or nothing is loaded, which leads
		// showDateTabs down its empty branch.
		List<Foretell> filmForetells = null;
		if ((currentFilmId != null) && (foretells != null) && (foretells.size() != 0)) {
			filmForetells = new ArrayList<Foretell>();
			for (Foretell foretell : foretells) {
				if (currentFilmId.equals(foretell.getFilmId())) {
					filmForetells.add(foretell);
				}
			}
		}
		Set<String> showDates = this.foretellFilter.getShowDates(filmForetells);
		List<String> showDateList = null;
		if (showDates != null) {
			showDateList = new ArrayList<String>(showDates);
			Collections.sort(showDateList, new StringOrderComparator(this));
		}

		if ((showDateList != null) && (showDateList.size() > 0)) {
			try {
				// Only a first date after today triggers the insert; if parsing fails, the list is
				// used unchanged.
				if (this.dateFormatter.parse(showDateList.get(0)).after(this.today)) {
					String todayString = this.dateFormatter.format(this.today);
					showDateList.add(0, todayString);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// showDateTabs recomputes this field from firstDate right away.
			this.filteredForetells = this.foretellFilter.filterForetellsByFilmAndDate(this.allForetells, this.filmId, showDateList.get(0));
		} else {
			this.filteredForetells = new ArrayList<Foretell>();
		}
		showDateTabs(filmForetells, showDateList);
	}

	/**
	 * Checks run in a fixed order, and only the first failing one shows its message: no income, no
	 * real-ticket good, booking closed, then no seat good (which offers a dialog about exchange
	 * tickets).
	 */
	public final void selectForetell(Foretell foretell) {
		if (foretell != null) {
			if (!this.saleChecker.hasIncome(foretell)) {
				Toast.makeText(activityContext, "不支持该场次售票", Toast.LENGTH_SHORT).show();
			} else if (!this.saleChecker.hasRealTicketGood(foretell, this.cinemaInfo)) {
				Toast.makeText(activityContext, "该场次已暂无售票", Toast.LENGTH_SHORT).show();
			} else if (this.saleChecker.isBookingClosed(foretell)) {
				Toast.makeText(activityContext, "该场次已停售订座票", Toast.LENGTH_LONG).show();
			} else if (!this.saleChecker.hasSeatGood(foretell, this.cinemaInfo)) {
				DialogUtils.showDialogNotCancelable(this,
						"本影院暂不支持销售订座票，您可以选择购买本影院的通兑票进行观影", "立即购票", new FinishOnClickListener(this), "不了", new NoopDialogListener(this));
			} else {
				// The good matching the showing's ticket type is looked up, and the payment path
				// flag "2" is stored before the showing is saved.
				CinemaGoodInfo good = this.saleChecker.findGoodByTicketType(cinemaInfo.getGoodsInfo(), foretell);
				getCommonPreferences().edit().putString("pay_ProcessPath", "2").commit();
				// 保存该场次信息
				boolean saved = AppUtils.saveForetellInfo(foretell, cinemaInfo, good, getCommonPreferences(), getApp());
				// The seat screen opens only if the showing, cinema and good were saved
				// successfully.
				if (!saved)
					Toast.makeText(activityContext, "数据异常,请下拉刷新数据", Toast.LENGTH_SHORT).show();
				else
					startActivity(new Intent(this, SelectSeatActivity.class));
			}
		}
	}

	/**
	 * Runs SelectedFilmRunnable on a new plain thread and shows the list progress bar; nothing in
	 * this method hides the bar again.
	 */
	public final void loadPageInBackground(int position) {
		Runnable runnable = new SelectedFilmRunnable(this, position);
		new Thread(runnable).start();
		findViewById(R.id.cp_listView_pb).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_reload:
			retry(view);
			break;
		case R.id.cinema_back_btn:
			// Clearing MsgJson stops a pending film, date or showing request from being applied on
			// a later visit.
			if (this.getApp() != null)
				getApp().setMsgJson(null);
			finish();
			break;

		case R.id.cp_nopaiqi:
			// A tap reloads only when the text is the failure message set by showForetells for a
			// null list.
			if (((TextView) findViewById(R.id.cp_nopaiqi)).getText().toString().contains("重试")) {
				findViewById(R.id.cp_listView_pb).setVisibility(View.VISIBLE);
				new ForetellLoadTask(this).execute(this.filmId);
			}
			break;
		case R.id.cp_buy_dianzi:
			// Leaving this screen is how the electronic-ticket link is followed.
			finish();
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cinemapaiqi);
		MobclickAgent.onEvent(this, "cinemaDetail");
		this.userData = new UserData("影院内页", "", System.currentTimeMillis());
		this.activityContext = this;
		CinemaPaiqiActivity.currentActivity = this;
		// 获取城市ID
		this.cityId = getCommonPreferences().getString("cityId", null);
		// 获取影院ID
		this.cinemaId = getCommonPreferences().getString("cinemaId", null);

		this.allForetells = new ArrayList<Foretell>();
		this.requestedFilmIds = new ArrayList<String>();
		this.dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			this.today = this.dateFormatter.parse(this.dateFormatter.format(new Date()));
		} catch (ParseException e) {
			LogUtil.info("belsalix_CinemaPaiqiActivity", e.getMessage());
		}
		this.foretellListView = (ListView) findViewById(R.id.cp_listView);
		this.foretellListView.setOnItemClickListener(this.itemClickListener);

		// 加载影院内页信息
		this.saleChecker = new CinemaService(this);
		this.foretellFilter = new FilmService(this);
		// saleChecker must exist before this lookup, and cinemaInfo must be set before saleStatus
		// is derived from it.
		this.cinemaInfo = this.saleChecker.findCinemaById(this.cinemaId, getApp().getCinemaList());

		this.saleStatus = this.saleChecker.getSeatSupportType(this.cinemaInfo);
		new NetworkErrorDialog(this).checkNetwork();
		// The on-screen back button is hidden on devices that report a Meizu smart bar.
		if (!AppUtils.hasMeizuSmartBar())
			findViewById(R.id.cinema_back_btn).setVisibility(View.VISIBLE);
		else
			// 有魅族导航栏
			findViewById(R.id.cinema_back_btn).setVisibility(View.GONE);
		// 设置影院名称
		this.cinemaName = getCommonPreferences().getString("cinemaName", null);
		((TextView) findViewById(R.id.cinema_show_text)).setText(this.cinemaName);
		this.buyElectronicTicketView = ((TextView) findViewById(R.id.cp_buy_dianzi));
		this.buyElectronicTicketView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.buyElectronicTicketView.getPaint().setAntiAlias(true);
		// 初始化控件点击事件
		findViewById(R.id.cinema_back_btn).setOnClickListener(this);
		findViewById(R.id.cp_nopaiqi).setOnClickListener(this);
		findViewById(R.id.cp_buy_dianzi).setOnClickListener(this);
		findViewById(R.id.ll_reload).setOnClickListener(this);
		// The schedule loads asynchronously, so the showing views are hidden until results arrive.
		new CinemaScheduleTask(this).execute();
		hideForetellViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CinemaPaiqiActivity.currentActivity = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Records the page visit with the UserData created in onCreate each time the screen
		// resumes.
		saveUserData(this.userData);
	}

	private PaiQiAdapter foretellAdapter;

	/**
	 * Restarts the schedule load and switches the reload text to its loading string;
	 * showReloadView sets it back.
	 */
	public void retry(View v) {
		new CinemaScheduleTask(this).execute();
		((TextView) findViewById(R.id.retry_tv)).setText(getResources().getString(R.string.reload_loading));
	}

	public final void showFilmGallery(List<FilmInfo> films) {
		// An empty or null film list returns without touching any view.
		if ((films == null) || (films.size() == 0)) {
			return;

		} else {
			findViewById(R.id.cp_nopaiqi1).setVisibility(View.GONE);
			findViewById(R.id.cp_gallery).setVisibility(View.VISIBLE);
		}
		filmGallery = (Gallery) findViewById(R.id.cp_gallery);
		FilmGalleryAdapter galleryAdapter = new FilmGalleryAdapter(this, films, getApp());

		this.filmGallery.setAdapter(galleryAdapter);
		FilmSelectedListener selectedListener = new FilmSelectedListener(this, films);
		this.filmGallery.setOnItemSelectedListener(selectedListener);

		MsgJson msgJson;
		// Without a MsgJson the first film is selected.
		if (getApp().getMsgJson() == null) {
			this.filmGallery.setSelection(0);
			return;
		}
		msgJson = getApp().getMsgJson();

		String movieId = msgJson.getMovieID();
		// Selects the gallery item whose film id equals the MsgJson movie id. That request's date,
		// film and showing ids are kept, and MsgJson is cleared so it is used only once.
		for (int i = 0; i < films.size(); i++) {
			if ((movieId == null) || "".equals(movieId) || !movieId.equals(films.get(i).getFilmID()))
				continue;
			this.filmGallery.setSelection(i);
			this.selectedDate = getApp().getMsgJson().getGoDate();
			this.selectedFilmId = movieId;
			this.pendingForetellId = getApp().getMsgJson().getFortellID();
			getApp().setMsgJson(null);
			break;
		}
		// If no film matched, or the match had an empty date, the gallery falls back to the first
		// film.
		if ((this.selectedDate == null) || "".equals(this.selectedDate) || (this.selectedFilmId == null)
				|| "".equals(this.selectedFilmId)) {
			this.filmGallery.setSelection(0);
			return;
		}
	}

	/**
	 * Swaps the schedule for the reload panel and restores its text from the loading string to the
	 * prompt.
	 */
	public final void showReloadView() {
		findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_cinema_paiqi).setVisibility(View.GONE);
		((TextView) findViewById(R.id.retry_tv)).setText(getResources().getString(R.string.reload_info));
	}

	public final void hideReloadView() {
		findViewById(R.id.ll_reload).setVisibility(View.GONE);
		findViewById(R.id.ll_cinema_paiqi).setVisibility(View.VISIBLE);

	}

	public final void hideForetellViews() {
		findViewById(R.id.ll_changeDate).setVisibility(View.GONE);
		findViewById(R.id.cp_listView).setVisibility(View.GONE);
		findViewById(R.id.cp_nopaiqi).setVisibility(View.GONE);
		findViewById(R.id.cp_buy_dianzi).setVisibility(View.GONE);
	}

	// 无影片时显示提示并隐藏影片列表
	void showNoFilmView() {
		findViewById(R.id.cp_nopaiqi1).setVisibility(View.VISIBLE);
		findViewById(R.id.cp_gallery).setVisibility(View.GONE);
	}

	/**
	 * Only cinemas whose sale status is hasall or haspiao show the link; this method never hides
	 * it.
	 */
	public final void showBuyHintIfAvailable() {
		if (("hasall".equals(saleStatus)) || ("haspiao".equals(saleStatus)))
			buyElectronicTicketView.setVisibility(View.VISIBLE);
	}
}
