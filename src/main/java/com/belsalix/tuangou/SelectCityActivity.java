/*
 * Lets the user pick a city and then leave for the ad page or the main page. onCreate starts a
 * CityInfoTask, wires the letter index, list, reload and back listeners, and prepares the Baidu
 * map manager. Detected locations are written into the first row of the city list adapter through
 * setLocatedCity. A choice ends in gotoAdOrMainActivity, which saves the city in the "Common"
 * shared preferences, decides from resultAd whether AdActivity should open, starts one activity
 * and finishes. Location updates and the floating letter overlay are attached in onResume and
 * detached in onPause and onStop.
 */
package com.belsalix.tuangou;

import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.app.MapGeneralListener;
import com.belsalix.tuangou.server.NetworkErrorDialog;
import com.belsalix.tuangou.server.object.City;
import com.belsalix.tuangou.server.object.CityLetter;
import com.belsalix.tuangou.server.object.ResultAd;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.ActionBarUtil;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.view.city.MyLetterListView;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 城市选择页面
 */
public class SelectCityActivity extends BaseActivity
{
	/** 将所有城市信息进行首字母分类 */
	public static CityLetter buildCityLetters(List<City> allCiteis)
	{
		// Runs filterCitiesByLetter once per letter, so cities come out grouped in A to Z order of
		// their pinyin initial; a city whose initial is not one of these 26 letters matches no
		// pass and is left out. letters gets one entry per city, not per letter: two cities
		// starting with B give letters [B, B], index-aligned with cities.
		CityLetter cityLetter = new CityLetter();
		List<City> cities = new ArrayList<City>();
		List<String> letters = new ArrayList<String>();
		
		// The order of this array is the order of the output lists.
		String[] cityLetters =
		{ "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
		for (int i = 0; i < cityLetters.length; i++)
		{
			// filterCitiesByLetter appends to the lists it is given and returns those same lists,
			// so these casts just take them back.
			Object[] objs = filterCitiesByLetter(cityLetters[i], cities, letters, allCiteis);
			cities = (List<City>) objs[0];
			letters = (List<String>) objs[1];
		}
		
		cityLetter.setCities(cities);
		cityLetter.setLetters(letters);
		return cityLetter;
	}
	
	/**
	 * Appends four fixed entries to the caller's list and returns that same list. The keys
	 * cityName, cityId, pinyin and type are the ones setLocatedCity reads and writes. The first
	 * two entries get type "1", the last two type "0".
	 */
	public static List<ContentValues> addHotCities(List<ContentValues> mCityList)
	{
		ContentValues sz = new ContentValues();
		sz.put("cityName", "深圳");
		sz.put("cityId", "10");
		sz.put("pinyin", "ShenZhen");
		sz.put("type", "1");
		mCityList.add(sz);
		ContentValues gz = new ContentValues();
		gz.put("cityName", "广州");
		gz.put("cityId", "13");
		gz.put("pinyin", "Guangzhou");
		gz.put("type", "1");
		mCityList.add(gz);
		
		ContentValues sh = new ContentValues();
		sh.put("cityName", "上海");
		sh.put("cityId", "11");
		sh.put("pinyin", "ShangHai");
		sh.put("type", "0");
		mCityList.add(sh);
		ContentValues bj = new ContentValues();
		bj.put("cityName", "北京");
		bj.put("cityId", "12");
		bj.put("pinyin", "BeiJing");
		bj.put("type", "0");
		mCityList.add(bj);
		return mCityList;
	}
	
	/** 通过字母对城市信息进行分类 */
	private static Object[] filterCitiesByLetter(String letter, List<City> cities, List<String> usedLetters,
			List<City> allCities)
	{
		City city;
		Object[] objs = new Object[2];
		// Every letter pass scans the whole list, so building the index costs 26 times the number
		// of cities in comparisons.
		for (int i = 0; i < allCities.size(); i++)
		{
			city = allCities.get(i);
			if (firstLetter(city.getPinyin()).equals(letter))
			{
				cities.add(allCities.get(i));// 某个字母开头的所有城市
				// The letter is recorded once for each matching city, which keeps usedLetters the
				// same length as cities.
				usedLetters.add(letter);// 将已经分类过的字母做记录
			}
		}
		
		objs[0] = cities;
		objs[1] = usedLetters;
		return objs;
	}
	
	static String firstLetter(String string)
	{
		// Returns null for null or empty input; upper-casing makes "beijing" and "BeiJing" both
		// give "B".
		if (string == null || string.length() == 0)
		{
			return null;
		}
		
		return string.substring(0, 1).toUpperCase();
	}
	
	/** 右侧列字母索引位置 **/
	private MyLetterListView letterListView;
	/** 显示字母信息的textview */
	TextView overlayView;
	private WindowManager windowManager;// 对话框管理者
	WindowManager.LayoutParams overlayParams; // 字母信息显示窗口参数
	ListView cityListView;
	HotCityAdapter hotCityAdapter;
	CityListAdapter cityAdapter;
	String[] letters;
	HashMap<String, Integer> letterIndexMap;
	SharedPreferences prefs;
	private String fromPage;
	Handler handler;
	
	String gpsCityName;
	String selectedCityId;
	String selectedCityName;
	String selectedCityType;
	boolean locationEnabled;
	boolean gpsCityFound;
	boolean locating;
	BelsalixApplication app;
	private Geocoder geocoder;
	LocationManager locationManager;
	
	/** 处理系统定位结果：保存经纬度并更新定位城市 */
	void onGpsLocationChanged(Location location)
	{
		// A fix where either coordinate is exactly 0.0 is stored as "0","0", the same as no fix at
		// all. All edits here go out in the single commit at the end.
		SharedPreferences.Editor editor = prefs.edit();
		if (location != null)
		{
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			if (location.getLongitude() != 0.0 && location.getLatitude() != 0.0)
			{
				editor.putString("gps_cur_lng", String.valueOf(longitude));
				editor.putString("gps_cur_lat", String.valueOf(latitude));
			}
			else
			{
				editor.putString("gps_cur_lng", "0");
				editor.putString("gps_cur_lat", "0");
			}
			// Reverse geocoding returns null on an IOException and "" when no address is found;
			// both take the failure branch below.
			gpsCityName = getCityFromLocation(location);
			if (gpsCityName != null && !"".equals(gpsCityName))
			{
				gpsCityFound = true;
				setLocatedCity(cityAdapter, gpsCityName);
			}
			else
			{
				gpsCityFound = false;
				setLocatedCity(cityAdapter, "获取定位城市信息失败");
			}
		}
		else
		{
			gpsCityFound = false;
			setLocatedCity(cityAdapter, "定位失败");
			editor.putString("gps_cur_lng", "0");
			editor.putString("gps_cur_lat", "0");
		}
		editor.commit();
		// Clearing locating and unregistering the listener means each startLocating call handles
		// just one fix.
		locating = false;
		locationManager.removeUpdates(gpsListener);
	}
	
	/**
	 * Asks the Geocoder for at most one address, joins the locality values and drops the last
	 * character, so a locality of "深圳市" becomes "深圳". geocoder is created in startLocating, so
	 * this only works after that has run. Returns null for a null location or an IOException.
	 */
	private String getCityFromLocation(Location location)
	{
		String city = "";
		if (location != null)
		{
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			List<Address> addList;
			try
			{
				addList = geocoder.getFromLocation(latitude, longitude, 1);
				if (addList != null && addList.size() > 0)
				{
					for (int i = 0; i < addList.size(); i++)
					{
						Address address = addList.get(i);
						city += address.getLocality();
					}
				}
				if (city.length() != 0)
				{
					// 去掉末尾一个字符
					city = city.substring(0, city.length() - 1);
				}
			}
			catch (IOException e)
			{
				return null;
			}
		}
		else
		{
			city = null;
		}
		return city;
	}
	
	/**
	 * Kept in a field so the same instance can be passed to removeUpdates here and in onPause.
	 */
	final android.location.LocationListener gpsListener = new GpsLocationListener(this);
	
	/** 保存所选城市，根据广告信息跳转到广告页或主页 */
	void gotoAdOrMainActivity(String cityId, String cityName, String cityType)
	{
		// Nothing happens when either the id or the name is empty.
		if (!"".equals(cityId) && !"".equals(cityName))
		{
			String savedCityId = prefs.getString("cityId", "");
			// Switching to a different city than the saved one drops the application's cached
			// cinema and film lists.
			if (!"".equals(cityId) && !cityId.equals(savedCityId))
			{
				app.setCinemaList(null);
				app.setFilmList(null);
				app.setCinemaList(null);
			}
			// These writes use the selected* fields; the method's own arguments overwrite the same
			// keys later, just before navigating.
			prefs.edit().putString("cityId", selectedCityId).commit();
			prefs.edit().putString("cityType", selectedCityType).commit();
			prefs.edit().putString("cityName", selectedCityName).commit();
			String savedAdSec = prefs.getString("adSec", "");
			String savedDisplayTimes = prefs.getString("displayTimes", "0");
			// The display counter is stored as a string and read back as an int, defaulting to
			// "0".
			int shownTimes = new Integer(savedDisplayTimes);
			String curAdSec;
			if (resultAd == null)
			{
				curAdSec = "";
			}
			else
			{
				curAdSec = resultAd.getAdSeq();
			}
			Intent intent;
			// The ad opens only when resultAd exists, its sequence is not "0", it has ad info, its
			// city is "0" or the selected city, and its deadline is today or later. A new sequence
			// resets the counter to 1. Otherwise the counter must be below displayTimes: with a
			// maximum of 3 and a count of 2 the ad shows and 3 is saved; next time 3 < 3 fails and
			// MainActivity opens.
			if (resultAd == null)
			{
				intent = new Intent(this, MainActivity.class);
			}
			else if (!"0".equals(resultAd.getAdSeq()) && resultAd.getAdInfo() != null)
			{
				String adCityId = resultAd.getCityID();
				String displayTimes = resultAd.getAdInfo().getDisplayTimes();
				int maxDisplayTimes = new Integer(displayTimes);
				if (!"0".equals(adCityId) && !selectedCityId.equals(adCityId))
				{
					intent = new Intent(this, MainActivity.class);
				}
				else
				{
					try
					{
						String deadLine = resultAd.getAdInfo().getDeadLine();
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						Date deadLineDate = format.parse(deadLine);
						// Formatting and re-parsing strips the time of day from today, so a
						// deadline equal to today's date still counts as valid.
						Date today = format.parse(format.format(new Date()));
						if (deadLineDate.after(today) || deadLineDate.equals(today))
						{
							if (!savedAdSec.equals(resultAd.getAdSeq()))
							{
								prefs.edit().putString("adSec", curAdSec).commit();
								LogUtil.info("belsalix_SelectCityActivity", "===gotoAdOrMainActivity===curAdSec:" + curAdSec);
								prefs.edit().putString("displayTimes", "1").commit();
								intent = new Intent(this, AdActivity.class);
								intent.putExtra("adinfo", resultAd);
							}
							else if (shownTimes < maxDisplayTimes)
							{
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("displayTimes", String.valueOf(shownTimes + 1)).commit();
								intent = new Intent(this, AdActivity.class);
								intent.putExtra("adinfo", resultAd);
							}
							else
							{
								intent = new Intent(this, MainActivity.class);
							}
						}
						else
						{
							intent = new Intent(this, MainActivity.class);
						}
					}
					catch (ParseException e)
					{
						// An unparsable deadline falls back to the main page.
						intent = new Intent(this, MainActivity.class);
					}
				}
			}
			else
			{
				intent = new Intent(this, MainActivity.class);
			}
			// navigated makes sure startActivity and finish run once, even if this method is
			// called again before the activity is gone.
			if (!navigated)
			{
				navigated = true;
				startActivity(intent);
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				getWindowManager().getDefaultDisplay().getWidth();
				getWindowManager().getDefaultDisplay().getHeight();
				int top = rect.top;
				// The passed-in city wins over the selected* fields written earlier; gundong is
				// reset to "0" and seat_orderId is cleared.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("cityId", cityId);
				editor.putString("cityName", cityName);
				editor.putString("cityType", cityType);
				editor.putString("gundong", "0");
				editor.putString("seat_orderId", "");
				editor.commit();
				// Push is on unless baidu_pushEnable was saved as false. The device is tagged
				// "cityId_" plus the id, e.g. "cityId_10".
				if (prefs.getBoolean("baidu_pushEnable", true))
				{
					List<String> tags = new ArrayList<String>();
					tags.add("cityId_" + cityId);
					PushManager.setTags(this, tags);
				}
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// The hardware back key goes through the back button's listener, so both share the same
		// behavior.
		findViewById(R.id.back_btn).performClick();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectcity);
		
		app = (BelsalixApplication) this.getApplication();
		prefs = getSharedPreferences("Common", Context.MODE_PRIVATE);
		// Marks that the first-entry flow has been passed by writing first_enter as "0".
		prefs.edit().putString("first_enter", "0").commit();
		Intent intent = getIntent();
		fromPage = intent.getStringExtra("from");
		
		MobclickAgent.onEvent(SelectCityActivity.this, "citySelect");
		
		new NetworkErrorDialog(SelectCityActivity.this).checkNetwork();
		cityListView = (ListView) findViewById(R.id.mc_citylist);
		handler = new Handler();
		hotCityAdapter = new HotCityAdapter(this);
		showLoading("城市信息加载中");
		new CityInfoTask(SelectCityActivity.this).execute();
		// Restores the GPS city name that setLocatedCity saved on an earlier match.
		String gpsCity = prefs.getString("gps_city", null);
		if (gpsCity != null && !gpsCity.equals(""))
		{
			gpsCityName = gpsCity;
		}
		
		// With locationEnabled set, onResume and onPause start and stop Baidu updates.
		// initMyLocation must run before onResume because it creates baiduLocationListener.
		locationEnabled = true;
		initMyLocation();
		letterListView = (MyLetterListView) findViewById(R.id.mc_letterlist);
		int lb[] = new int[2];
		// The index view's screen position is handed to LetterTouchListener along with the
		// activity.
		letterListView.getLocationOnScreen(lb);
		letterListView.setListener(new LetterTouchListener(SelectCityActivity.this, lb));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		findViewById(R.id.ll_reload).setOnClickListener(new ReloadClickListener(SelectCityActivity.this));
		
		// Without a smart bar the on-screen back button is shown; with one the button is hidden
		// and the action bar is configured instead.
		if (!AppUtils.hasMeizuSmartBar())
		{
			findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.back_btn).setVisibility(View.GONE);
			ActionBar actionBar = getActionBar();
			if (actionBar != null)
			{
				ActionBarUtil.initActionBar(actionBar);
				ActionBarUtil.initSmartBar(actionBar);
			}
		}
		((TextView) findViewById(R.id.show_text)).setText("城市选择");
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new BackClickListener2(SelectCityActivity.this));
		// This record is saved again on every onResume.
		userData = new UserData("城市选择", "", System.currentTimeMillis());
	}
	
	/**
	 * Adds a translucent, non-touchable, non-focusable TextView window at the top right. It starts
	 * invisible so it does not block the list until it is used. onStop removes it, and onResume
	 * adds it again when it is detached.
	 */
	final void showOverlay()
	{
		if (!isFinishing())
		{
			overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.main_city_overlay, null);
			overlayView.setVisibility(View.INVISIBLE);
			overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			overlayParams.gravity = Gravity.TOP | Gravity.RIGHT;
			windowManager = (WindowManager) getSystemService("window");
			windowManager.addView(overlayView, overlayParams);
		}
	}
	
	boolean baiduLocated;
	LocationListener baiduLocationListener = null;
	MKSearch mapSearch = new MKSearch();
	
	/** 初始化BaiduMap **/
	public final void initMyLocation()
	{
		LogUtil.info("belsalix_SelectCityActivity", "===initMyLocation====");
		BelsalixApplication app = (BelsalixApplication) this.getApplication();
		// The map manager is created once per application and reused by later visits.
		if (app.mapManager == null)
		{
			app.mapManager = new BMapManager(this.getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		app.mapManager.start();
		// Each call replaces the MKSearch instance created by the field initializer.
		mapSearch = new MKSearch();
		mapSearch.init(app.mapManager, new BaiduSearchListener(this));
		baiduLocationListener = new BaiduLocationListener(this);
	}
	
	/**
	 * Row 0 of the adapter's list is the located-city slot. On a successful fix the slot first
	 * gets a "not supported" text, then every row is searched for an exact name match. On a match
	 * the slot takes that row's id, pinyin and type, and the name is saved as gps_city and
	 * prompt_CityName. On failure the message text goes in as is. A null adapter, empty text or
	 * empty list changes nothing.
	 */
	public final void setLocatedCity(CityListAdapter cityListAdapter, String locateCity)
	{
		if (cityListAdapter != null && locateCity != null && !"".equals(locateCity))
		{
			List<ContentValues> cityList = cityListAdapter.getCityList();
			if (cityList != null && cityList.size() != 0)
			{
				if (gpsCityFound)
				{
					cityList.get(0).put("cityName", "不支持此定位城市");
					for (ContentValues cityInfo : cityList)
					{
						if (cityInfo.getAsString("cityName").equals(locateCity))
						{
							cityList.get(0).put("cityName", locateCity);
							cityList.get(0).put("cityId", cityInfo.getAsString("cityId"));
							cityList.get(0).put("pinyin", cityInfo.getAsString("pinyin"));
							cityList.get(0).put("type", cityInfo.getAsString("type"));
							prefs.edit().putString("gps_city", locateCity).commit();
							prefs.edit().putString("prompt_CityName", locateCity).commit();
							break;
						}
					}
				}
				else
				{
					cityList.get(0).put("cityName", locateCity);
				}
				cityListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public final void startLocating()
	{
		// Set before anything else so onResume calls this again if the user leaves mid-locate, for
		// example to open settings.
		locating = true;
		LocationManager locationService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkState = locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// With neither GPS nor network provider enabled, a dialog offers to open the system
		// location settings instead.
		if (enabled || networkState)
		{
			locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			geocoder = new Geocoder(this, Locale.getDefault());
			Criteria criteria = new Criteria();
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			String provider = locationManager.getBestProvider(criteria, true);
			LogUtil.info("belsalix_SelectCityActivity", "provider:" + provider);
			// Asks for updates every 2000 ms with no minimum distance; getBestProvider considers
			// only enabled providers.
			locationManager.requestLocationUpdates(provider, 2000, 0, gpsListener);
			
		}
		else
		{
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleText("定位异常");
			builder.setMessageText("打开系统定位功能");
			builder.setYesButton("确定", new OpenSettingsClickListener(SelectCityActivity.this));
			builder.setNoButton("取消", new CancelDialogClickListener(SelectCityActivity.this));
			builder.show();
		}
	}
	
	public final void stopLocating()
	{
		BelsalixApplication app = (BelsalixApplication) getApplication();
		// Undoes the Baidu registration done in onResume; onResume registers it again and restarts
		// the manager.
		app.mapManager.getLocationManager().removeUpdates(baiduLocationListener);
		app.mapManager.stop();
	}
	
	/** 显示 加载失败界面 **/
	public final void showReloadView()
	{
		findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.retry_tv)).setText(this.getResources().getString(R.string.reload_info));
	}
	
	/** 隐藏加载失败界面 **/
	public final void hideReloadView()
	{
		findViewById(R.id.ll_reload).setVisibility(View.GONE);
	}
	
	@Override
	protected void onPause()
	{
		// Pairs with onResume so no location listener stays registered while the page is in the
		// background.
		if (locationEnabled)
			stopLocating();
		
		if (locationManager != null && gpsListener != null)
		{
			locationManager.removeUpdates(gpsListener);
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		if (locationEnabled)
		{
			BelsalixApplication app = (BelsalixApplication) this.getApplication();
			app.mapManager.getLocationManager().requestLocationUpdates(baiduLocationListener);
			app.mapManager.start();
		}
		if (locating)
		{
			startLocating();
		}
		// The overlay is added again when onStop detached it or it was never created.
		if (overlayView == null || overlayView.getParent() == null)
		{
			showOverlay();
		}
		MobclickAgent.onResume(this);
		super.onResume();
		saveUserData(userData);
	}
	
	@Override
	protected void onStop()
	{
		if (windowManager != null)
		{
			// windowManager is set only by showOverlay, so this runs only after an overlay was
			// added.
			windowManager.removeViewImmediate(overlayView);
		}
		super.onStop();
	}
	
	Timer timer;
	int counter;
	boolean navigated;
	boolean initialized;
	/**
	 * Ad data read by gotoAdOrMainActivity; when it is null the user goes straight to
	 * MainActivity.
	 */
	ResultAd resultAd;
	
	/**
	 * Starts a new CityInfoTask and switches the retry text to its loading message; the View
	 * parameter gives it a click-handler signature.
	 */
	public void retry(View v)
	{
		new CityInfoTask(SelectCityActivity.this).execute();
		((TextView) this.findViewById(R.id.retry_tv)).setText(this.getResources().getString(R.string.reload_loading));
	}
}
