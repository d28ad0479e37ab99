/*
 * City picker: initData requests "/city", parsed by CityListParser, and CityListCallback handles
 * the reply. setCityAdapter is the single place where a list is bound to the ListView.
 * CitySearchWatcher receives typing in the search box. initOverlay adds a separate translucent
 * window holding one TextView that shows a letter. onDestroy tears down three things: it removes
 * that window, stops the location client, and cancels the overlay timer. The many package-private
 * fields are the state these helper classes share with the activity.
 */
package com.belsalix.tuangou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.parser.CityListParser;
import com.belsalix.tuangou.vo.CityList;
import com.belsalix.tuangou.view.city.MyLetterListView;
import com.belsalix.tuangou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class SelectCityActivity extends BaseActivity {
	private EditText searchInput;

	/** 带有首字母的ListView **/
	MyLetterListView letterListView;

	/** 选中城市 **/
	TextView currentCityView;

	List<CityList> allCities;
	List<CityList> filteredCities;
	List<CityList> locatedCities;
	BaseAdapter cityAdapter;
	/** 首字母ListView **/
	ListView cityListView;

	/** 首字母 **/
	String[] letters;

	/** 各个首字母所在的位置 **/
	HashMap<String, Integer> letterPositionMap;
	/** 展示当前选中首字母的View **/
	TextView overlayTextView;
	/** 定时器任务 **/
	OverlayHideTask overlayHider;
	/** 首字母是否正在展示 **/
	boolean cityListLoaded;
	/** 当前选中的是哪个首字母 **/
	int currentLetterIndex;
	WindowManager windowManager;
	Timer overlayTimer;
	Handler updateHandler;

	/** 当前所在城市 **/
	String currentCity;

	/** listView切换时的Listener **/
	LetterTouchListener letterTouchListener;

	/** 百度定位监听类 **/
	LocationClient locationClient;

	Handler overlayHandler = new SelectCityHandler(this);

	/**
	 * 用城市列表创建适配器并设置到ListView
	 */
	void setCityAdapter(List<CityList> cityList) {
		// Builds a new adapter on every call and replaces the current one, so the list shows
		// exactly the given cities.
		cityAdapter = new CityListAdapter(this, this, cityList);
		cityListView.setAdapter(cityAdapter);
	}

	/**
	 * 初始化展示首字母的浮层
	 */
	void initOverlay() {
		// Inflated with a null parent, so the root layout params in the XML are ignored; the
		// window params below set the size instead.
		overlayTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayTextView.setVisibility(View.INVISIBLE);
		// WRAP_CONTENT on both axes as an application window; NOT_TOUCHABLE and NOT_FOCUSABLE let
		// touches and key focus pass through to the activity beneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Skips adding the window when the activity is already finishing, so no overlay window is
		// attached to a dying activity.
		if (!isFinishing()) {
			windowManager.addView(overlayTextView, lp);
		}
	}

	@Override
	protected final void initViews() {
		searchInput = (EditText) findViewById(R.id.edit_select_city_search);
		cityListView = (ListView) findViewById(R.id.city_list_view);
		letterListView = (MyLetterListView) findViewById(R.id.city_letter_list_view);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.select_city_list_layout);
		showTabBar = false;
	}

	@Override
	protected final void initData() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "/city";
		vo.jsonParser = new CityListParser();
		request(vo, new CityListCallback(this));

	}

	@Override
	protected final void bindEvents() {
		searchInput.addTextChangedListener(new CitySearchWatcher(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_city, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The view has a parent only after addView succeeded; without this check, a never-added
		// view would make removeView throw.
		if (overlayTextView != null && overlayTextView.getParent() != null) {
			windowManager.removeView(overlayTextView);
		}
		// 停止定位
		if (locationClient != null) {
			locationClient.stop();
		}
		if (overlayTimer != null) {
			overlayTimer.cancel();
			// Nulled after cancel so any later null check sees that no timer is active.
			overlayTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_select_city_home:
			// Finishes this screen and starts a fresh instance of the same activity.
			Intent intent = new Intent(this, SelectCityActivity.class);
			finishAndStart(intent);
			break;
		default:
			break;
		}
		// Reports every item as handled, including ids the switch does not know.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

}
