/*
 * Builds the home screen of cinema group-buy deals for one city. initData either reuses the
 * TuanGou application's cached showDatas map or requests the city's deal list. buildShowdatas
 * joins deal records to cinema records by cinemaId into AllShowdatas objects keyed by ticketTypeId
 * and publishes them on the application. showLists splits that shared map into cover tickets
 * (tuanType "2") for a gallery header and cinema rows, adding a nearby group computed from saved
 * latitude and longitude. The region set filled along the way drives the region-picker dialog, and
 * the options menu can clear the cache and recreate the activity.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.adapter.CinemaTuanAdapter;
import com.belsalix.tuangou.adapter.TicketTypeAdapter;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.customviews.CustomGallery;
import com.belsalix.tuangou.parser.TicketTypeParser;
import com.belsalix.tuangou.parser.TuanCinemaParser;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.AllShowdatas;
import com.belsalix.tuangou.vo.CityTuanCinema;
import com.belsalix.tuangou.vo.RequestVo;
import com.belsalix.tuangou.vo.TuanCinemaInfo;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity {
	private CustomGallery ticketGallery;
	/** 所有团购券的数据 */
	List<TuanCinemaInfo> tuanCinemaInfos;

	/** 所有电影院的数据 */
	List<CityTuanCinema> cityTuanCinemas;
	/** 影院团购列表 */
	ListView cinemaListView;
	/** 列表头部的封面View容器 */
	private FrameLayout headerView;
	/** tuanCinemaInfos以ticketTypeId为key, new AllShowdatas()创建的对象为value的Map */
	private Map<String, AllShowdatas> showdatasByTicketType;
	/** 团购券type的列表 */
	List<TicketTypeItem> ticketTypeItems;
	/** 团购券列表 */
	List<CinemaItem> cinemaItems;
	/** 封面团购券的ticketTypeId */
	List<String> ticketTypeIds;
	/** 影院列表项的ticketTypeId */
	List<String> cinemaTicketTypeIds;
	/** 百度定位 */
	private LocationClient locationClient;
	LinearLayout headerLayout;
	/** 数据开始加载提示TextView */
	TextView loadingView;
	private PreferenceHelper prefs;
	private TextView regionFilterView;
	private TextView cityNameView;
	private String cityName;
	/** 是否已将FrameLayout与listview关联 */
	boolean headerAdded;
	/** 是否有附近电影院(5公里之内) **/
	private boolean hasNearbyCinema;
	/** 将各个电影院所属区域存入该集合 **/
	private Set<String> regionNames;
	private String cityId;
	/**
	 * Application object whose showDatas map is the cache shared across recreations of this
	 * activity; it is set in initData, so every method that reads it must run after initData.
	 */
	TuanGou app;
	private LayoutInflater inflater;

	@Override
	protected final void initViews() {
		this.inflater = getLayoutInflater();
		// Inflated without a parent so it can later be attached as a ListView header; the gallery
		// and header layout are looked up inside it, not in the content view.
		this.headerView = (FrameLayout) this.inflater.inflate(
				R.layout.head_part, null);
		this.ticketGallery = (CustomGallery) this.headerView.findViewById(2131361830);
		this.headerLayout = (LinearLayout) this.headerView.findViewById(2131361831);
		// These views come from the content view, so initLayout must have set it before this runs.
		this.cinemaListView = (ListView) findViewById(2131361897);
		this.cityNameView = (TextView) findViewById(2131361892);
		this.regionFilterView = (TextView) findViewById(2131361894);
		this.loadingView = (TextView) findViewById(2131361896);
	}

	public final void buildShowdatas(TuanGou tuanGou) {
		// Both source lists are needed for the join below; if either is null or empty,
		// tuanGou.showDatas is left untouched.
		if (this.cityTuanCinemas == null
				|| this.cityTuanCinemas.size() == 0
				|| this.tuanCinemaInfos == null
				|| this.tuanCinemaInfos.size() == 0) {
			return;
		}
		// Keyed by ticketTypeId, so when two deals share a ticketTypeId only the later one is
		// kept.
		this.showdatasByTicketType = new HashMap();
		for (TuanCinemaInfo tuanCinemaInfo : this.tuanCinemaInfos) {
			AllShowdatas shows = new AllShowdatas();
			shows.setValidateDay(tuanCinemaInfo.getValidateDay());
			shows.setEnableDay(tuanCinemaInfo.getEnableDay());
			shows.setTitle(tuanCinemaInfo.getTitle());
			shows.setCinemaId(tuanCinemaInfo.getCinemaId());
			// Prices arrive as integer strings in hundredths. The price keeps decimals, so "1990"
			// gives "19.9", while the marketPrice uses integer division, so "3050" gives "30". A
			// non-numeric string makes Integer.valueOf throw NumberFormatException.
			shows.setPrice(new StringBuilder(String.valueOf(Integer.valueOf(
					tuanCinemaInfo.getPrice()).intValue() / 100.0)).toString());
			shows.setMarketPrice(new StringBuilder(String.valueOf(Integer
					.valueOf(tuanCinemaInfo.getMarketPrice()).intValue() / 100))
					.toString());
			shows.setUnvalidateDay(tuanCinemaInfo.getUnvalidateDay());
			shows.setTicketTypeId(tuanCinemaInfo.getTicketTypeId());
			shows.setBuyCount(tuanCinemaInfo.getBuyCount());
			shows.setTuanType(tuanCinemaInfo.getTuanType());
			shows.setTitlePic(tuanCinemaInfo.getTitlePic());
			shows.setTitlePicOne(tuanCinemaInfo.getTitlePicOne());
			shows.setRefundFlag(tuanCinemaInfo.getRefundFlag());
			shows.setPastDueRefundFlag(tuanCinemaInfo
					.getPastDueRefundFlag());
			shows.setTipsDescrip(tuanCinemaInfo.getTipsDescrip());
			shows.setTuanId(tuanCinemaInfo.getTuanId());
			shows.setStartTime(tuanCinemaInfo.getStartTime());
			shows.setEndTime(tuanCinemaInfo.getEndTime());
			shows.setDescrip(tuanCinemaInfo.getDescrip());
			shows.setDetailDescrip(tuanCinemaInfo.getDetailDescrip());
			// Linear join on cinemaId. If several cinema records match, the last one's address and
			// location fields win; with no match those fields stay unset.
			for (CityTuanCinema cityTuanCinema : this.cityTuanCinemas) {
				if (tuanCinemaInfo.cinemaId.equals(cityTuanCinema.cinemaId)) {
					
					shows.setAddress(cityTuanCinema.getAddress());
					shows.setPhone(cityTuanCinema.getPhone());
					shows.setCinemaName(cityTuanCinema.getCinemaName());
					shows.setRegion(cityTuanCinema.getRegion());
					shows.setByBus(cityTuanCinema.getByBus());
					shows.setSubway(cityTuanCinema.getSubway());
					shows.setGpsAddress(cityTuanCinema.getGpsAddress());
					shows.setForetellCount(cityTuanCinema.getForetellCount());
				}
			}
			this.showdatasByTicketType.put(tuanCinemaInfo.getTicketTypeId(),
					shows);
		}
		// showLists and loadNearbyCinemas read this application map, not the field.
		tuanGou.showDatas = this.showdatasByTicketType;
	}

	@Override
	protected final void bindEvents() {
		this.cityNameView.setOnClickListener(this);
		this.regionFilterView.setOnClickListener(this);
		this.ticketGallery
				.setOnItemSelectedListener(new GalleryItemSelectListener(this));

		this.ticketGallery.setOnItemClickListener(new GalleryItemClickListener(
				this));
		this.cinemaListView.setOnItemClickListener(new CinemaItemClickListener(
				this));
	}

	/** 计算当前位置5公里以内的影院,按距离排序后加入"附近影院"分组 **/
	private void loadNearbyCinemas() {
		List<CinemaItem> nearbyCinemas = new ArrayList<CinemaItem>();
		// Scans every cached deal regardless of tuanType, so a nearby cover ticket is listed here
		// too.
		for (Map.Entry<String, AllShowdatas> entry : app.showDatas
				.entrySet()) {
			CinemaItem cinema = new CinemaItem();
			// gpsAddress is stored as "longitude:latitude"; entries of any other shape are
			// skipped.
			String[] lngLat = entry.getValue().getGpsAddress().split(":");
			if (lngLat != null && lngLat.length == 2) {
				String currentLatitude = prefs.getString("latitude", "");
				String currentLongitude = prefs.getString("longitude", "");
				// Without a saved position, the loop stops at the first entry with coordinates, so
				// no nearby group is built.
				if ("".equals(currentLongitude) || "".equals(currentLatitude)) {
					showToast("获取位置失败,请尝试刷新");
					break;
				}
				double clat = Double.parseDouble(currentLatitude);
				double clon = Double.parseDouble(currentLongitude);
				double cinemaLatitude = Double.parseDouble(lngLat[1]); // 纬度
				double cinemaLongitude = Double.parseDouble(lngLat[0]); // 经度
				// Haversine formula: 2·asin(sqrt(sin²(Δlon/2)·cos φ1·cos φ2 + sin²(Δφ/2))) times
				// 6378137 metres. For example, two points 0.01° of latitude apart give about 1113
				// m.
				double radLat1 = clat * Math.PI / 180.0;
				double radLat2 = cinemaLatitude * Math.PI / 180.0;
				double distance = 2.0 * Math.asin(Math
						.sqrt(Math.pow(Math.sin((clon - cinemaLongitude)
								* Math.PI / 180.0 / 2.0), 2)
								* (Math.cos(radLat1) * Math.cos(radLat2))
								+ Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2)))
						* 6378137.0;
				// The distance is in metres, so 5000 means a 5 km cutoff.
				if (distance < 5000) { // 影院距离小于五公里
					float distanceKm = (float) (distance / 1000);
					// For example, 1234.5 m becomes 1.2345 km, which formats as "1.23" and is
					// shown as "1.23km".
					String result = String.format("%1.2f", Float.valueOf(distanceKm));
					cinema.distance = new StringBuilder(String.valueOf(result))
							.append("km").toString();
					cinema.cinemaName = entry.getValue().getCinemaName();
					cinema.ticketTypeId = entry.getValue().getTicketTypeId();
					cinema.buyCount = entry.getValue().getBuyCount();
					cinema.titlePic = entry.getValue().getTitlePicOne();
					cinema.title = entry.getValue().getTitle();
					cinema.price = entry.getValue().getPrice();
					cinema.marketPrice = entry.getValue().getMarketPrice();
					// Every nearby item gets the same synthetic region label, which also goes into
					// regionNames so the region picker can offer it.
					cinema.region = "1附近影院";
					nearbyCinemas.add(cinema);
					hasNearbyCinema = true;
				}
			}
		}
		// Sorted within the nearby group only; showLists later sorts all of cinemaItems with
		// CinemaSortComparator, and that ordering decides where the group ends up.
		Collections.sort(nearbyCinemas, new NearbyDistanceComparator(this));
		cinemaItems.addAll(nearbyCinemas);
		// hasNearbyCinema is only ever set to true and is never cleared, so once set it stays true
		// for later calls on this instance.
		if (hasNearbyCinema) {
			regionNames.add("1附近影院");
		}
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.main);
	}

	/** 加载时的提示框 */
	@Override
	protected final void showProgress() {
		// Guarded so repeated calls create at most one dialog, and none is shown while the
		// activity is finishing.
		if (isFinishing() || this.progressDialog != null) {
			return;
		}
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.please_wait));
		this.progressDialog.show();
	}

	/** 隐藏加载时的提示框 */
	@Override
	protected final void hideProgress() {
		// Nulling the field after dismiss lets the next showProgress create a fresh dialog.
		if (isFinishing() || this.progressDialog == null) {
			return;
		}
		this.progressDialog.dismiss();
		this.progressDialog = null;
	}

	/** 根据缓存的团购数据生成封面团购券和影院列表并显示 */
	public final void showLists() {
		// Rebuilt on every call, which discards earlier items and regions; loadNearbyCinemas
		// relies on cinemaItems and regionNames already existing.
		this.ticketTypeItems = new ArrayList();
		this.cinemaItems = new ArrayList();
		this.regionNames = new HashSet();
		if (this.app.showDatas != null && app.showDatas.size() != 0) {
			loadNearbyCinemas();
			for (Map.Entry<String, AllShowdatas> entry : this.app.showDatas
					.entrySet()) {
				if ("2".equals(entry.getValue().getTuanType())) { // 遍历团购券,如果团购券的tuanType为“2”,则用一个item保存其必要值,并加入ticketTypeItems列表
					TicketTypeItem ticketTypeItem = new TicketTypeItem();
					ticketTypeItem.titlePic = entry.getValue().getTitlePic();
					ticketTypeItem.ticketTypeId = entry.getValue()
							.getTicketTypeId();
					this.ticketTypeItems.add(ticketTypeItem);
				} else { // 普通电影票保存其所属电影院等信息
					CinemaItem cinemaItem = new CinemaItem();
					cinemaItem.cinemaName = entry.getValue().getCinemaName();
					cinemaItem.ticketTypeId = entry.getValue()
							.getTicketTypeId();
					cinemaItem.buyCount = entry.getValue().getBuyCount();
					cinemaItem.titlePic = entry.getValue().getTitlePicOne();
					cinemaItem.title = entry.getValue().getTitle();
					cinemaItem.price = entry.getValue().getPrice();
					cinemaItem.marketPrice = entry.getValue().getMarketPrice();
					cinemaItem.region = entry.getValue().getRegion();
					cinemaItem.foretellCount = entry.getValue()
							.getForetellCount();
					cinemaItem.gpsAddress = entry.getValue().getGpsAddress();
					// Regions are collected in a set, so the picker lists each region once.
					this.regionNames.add(entry.getValue().getRegion());
					this.cinemaItems.add(cinemaItem);
				}
			}
		}
		// Runs even when the cache was empty, in which case it sorts an empty list.
		Collections.sort(cinemaItems, new CinemaSortComparator(this));
		if (this.ticketTypeItems.size() != 0) { // 将ticketTypeItems关联到ticketGallery
			TicketTypeAdapter ticketTypeAdapter = new TicketTypeAdapter(this,
					this.ticketTypeItems, this.ticketGallery);
			this.ticketGallery.setAdapter(ticketTypeAdapter);
		}
		if (cinemaItems.size() != 0) {
			// The gallery header is attached only when cover tickets exist. headerAdded tells the
			// adapter that the list has a header row in front, and addHeaderView runs before
			// setAdapter.
			if (this.ticketTypeItems.size() != 0) {
				cinemaListView.addHeaderView(this.headerView, null, false);
				this.headerAdded = true;
			}
			CinemaTuanAdapter cinemaAdapter = new CinemaTuanAdapter(this,
					cinemaItems, regionNames, cinemaListView, headerAdded);
			this.cinemaListView.setAdapter(cinemaAdapter);
		}
	}

	@Override
	protected final void initData() {
		// Hidden up front; the progress dialog is used instead while loading.
		this.loadingView.setVisibility(View.GONE);
		// Sets the Dalvik minimum heap to 10 MB (10*1024*1024 bytes) and targets 75% heap
		// utilisation.
		VMRuntime.getRuntime().setMinimumHeapSize(10 * 1024 * 1024);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		this.prefs = new PreferenceHelper(this);
		this.cityId = this.getIntent().getStringExtra("cityId");
		// A cityId from the launching intent wins; otherwise the saved one is used, defaulting to
		// "10".
		if(this.cityId == null){
			this.cityId = this.prefs.getString("cityId", "10");
		}
		this.cityName = this.prefs.getString("cityName", "深圳");
		if (this.cityName != null) {
			this.cityNameView.setText(this.cityName);
		}
		this.app = (TuanGou) this.getApplication();
		this.cityTuanCinemas = this.app.getCityCinemas();
		this.tuanCinemaInfos = this.app.getCinemas();
		StringBuffer requestUrl = new StringBuffer();
		// 检查缓存
		if (this.app.showDatas != null && cityId.equals(prefs.getString("cityId", ""))) {
			showLists();
			// IDs are collected once per instance, from the lists just built.
			if (this.ticketTypeIds == null || this.cinemaTicketTypeIds == null) {
				collectIds();
			}
			return;
		}
		// Cleared before the request so stale data from another city is not reused.
		app.showDatas = null;
		this.cityTuanCinemas = new ArrayList();
		this.tuanCinemaInfos = new ArrayList();
		TuanCinemaParser cityParser = new TuanCinemaParser();
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		// For example, cityId "10" gives the relative path "city/10/tuancinema".
		requestVo.requestUrl = "city/" + this.cityId + "/tuancinema";
		requestVo.jsonParser = cityParser;
		// Turns off BaseActivity's own loading indicator and network check for this request; the
		// dialog from showProgress is used instead.
		this.showLoading = false;
		this.checkNetwork = false;
		showProgress();
		request(requestVo, new TuanCinemaCallback(this, requestUrl));
		// The city is saved as soon as the request is issued, before it completes; a later
		// initData for the same city takes the cache branch only once showDatas has been filled.
		prefs.putString("cityId", cityId);
	}

	/** 按票种请求团购信息 */
	public final void requestTicketTypes(String ticketTypeId) {
		TicketTypeParser ticketTypeParser = new TicketTypeParser();
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		// For example, ticketTypeId "55" with cityId "10" gives
		// "cinema/getTuanTicketType/55?cityId=10"; unlike the city load, this request keeps the
		// network check on.
		requestVo.requestUrl = "cinema/getTuanTicketType/"
				+ ticketTypeId.toString() + "?cityId=" + this.cityId;
		requestVo.jsonParser = ticketTypeParser;
		this.showLoading = false;
		this.checkNetwork = true;
		request(requestVo, new TicketTypeCallback(this));
	}

	/** 收集封面团购券和影院列表中各项的ticketTypeId **/
	public final void collectIds() {
		// Both lists are replaced even when empty, so they are non-null after this runs. Their
		// order follows ticketTypeItems and the already sorted cinemaItems.
		this.ticketTypeIds = new ArrayList();
		if (this.ticketTypeItems != null && this.ticketTypeItems.size() != 0) {
			for (TicketTypeItem ticketTypeItem : ticketTypeItems) {
				ticketTypeIds.add(ticketTypeItem.ticketTypeId);
			}
		}
		this.cinemaTicketTypeIds = new ArrayList();
		if (this.cinemaItems != null && this.cinemaItems.size() != 0) {
			for (CinemaItem cinemaItem : cinemaItems) {
				cinemaTicketTypeIds.add(cinemaItem.ticketTypeId);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks on this id skip BaseActivity's click handling; every other click goes there first
		// and then to the switch below.
		if (view.getId() != 2131361823) {
			super.onClick(view);
		}
		switch (view.getId()) {
		case 2131361892:
			startActivityWithAnim(new Intent(this, SelectCityActivity.class));
			return;
		default:
			return;
		case 2131361894:
			// The picker opens only when there are at least two regions to choose between.
			if (this.regionNames == null || this.regionNames.size() <= 1)
				return;
			// Two passes put the nearby group first, shown without its "1" prefix, followed by the
			// other regions in set iteration order.
			List<String> tempNames = new ArrayList<String>();
			for (String name : regionNames) {
				if (name.contains("附近影院")) {
					tempNames.add("附近影院");
				}
			}
			for (String name : regionNames) {
				if (!name.contains("附近影院")) {
					tempNames.add(name);
				}
			}
			final String[] regionItems = tempNames
					.toArray(new String[tempNames.size()]);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择区域");
			// RegionPickListener receives the same array, so a chosen index maps back to the label
			// that was displayed.
			builder.setItems(regionItems, new RegionPickListener(this,
					regionItems));
			builder.create().show();
			return;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(2131296257, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog; the method returns false for every key, reporting it as
		// unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(this);
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 2131362034:
			// Refresh drops the cached deals, restarts the location client only if it is running,
			// then recreates this activity so that initData refetches.
			this.app.clearShowDatas();
			this.locationClient = ((TuanGou) this.getApplication()).locationClient;
			if (this.locationClient.isStarted()) {
				this.locationClient.stop();
				this.locationClient.start();
			}
			super.finishAndStart(new Intent(this, MainActivity.class));
			break;
		case 2131362035:
			// Scrolls to the top of the list, including the header row when present.
			this.cinemaListView.setSelection(0);
			break;
		case 2131362036:
			// The user counts as logged in only when the user id, user name and session key are
			// all non-empty; otherwise this item opens login instead of the logout prompt.
			if ("".equals(this.prefs.getString("userId", ""))
					|| "".equals(this.prefs.getString("userName", ""))
					|| "".equals(this.prefs.getString("sessionKey", ""))) {
				startActivityWithAnim(new Intent(this, LoginActivity.class));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示")
						.setMessage("你确定要注销?")
						.setPositiveButton("确定",
								new LogoutConfirmListener(this))
						.setNegativeButton("取消",
								new CancelClickListener()).show();
			}
			break;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		// Marks this screen's tab before the base onResume runs.
		selectTab(1);
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
