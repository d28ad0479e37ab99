/*
 * Application object that holds data shared across screens (city cinema lists, cinema lists, show
 * data keyed by string, and orders) and sets up process-wide services at startup. onCreate
 * initialises the image loader, fetches the ActivityManager singleton, and configures a location
 * client and registers its listener. onLowMemory broadcasts an action string for registered
 * receivers to act on.
 */
package com.belsalix.tuangou.app;

import android.app.Application;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belsalix.tuangou.util.ActivityManager;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.AllShowdatas;
import com.belsalix.tuangou.vo.CityTuanCinema;
import com.belsalix.tuangou.vo.TuanCinemaInfo;
import com.belsalix.tuangou.vo.order.MyOrderAllInfo;

import java.util.List;
import java.util.Map;

public class TuanGou extends Application {

	public List<CityTuanCinema> cityCinemas;
	public List<TuanCinemaInfo> cinemas;
	public Map<String, AllShowdatas> showDatas;
	private Map<String, MyOrderAllInfo> orders;
	public ActivityManager dataManager;

	public final ActivityManager getDataManager() {
		return dataManager;
	}

	public final void setOrders(Map<String, MyOrderAllInfo> orders) {
		this.orders = orders;
	}

	public final List<CityTuanCinema> getCityCinemas() {
		return cityCinemas;
	}

	public final List<TuanCinemaInfo> getCinemas() {
		return cinemas;
	}

	public final Map<String, AllShowdatas> getShowDatas() {
		return showDatas;
	}

	/**
	 * After this, getShowDatas returns null until the field is assigned again.
	 */
	public final void clearShowDatas() {
		showDatas = null;
	}

	public final Map<String, MyOrderAllInfo> getOrders() {
		return orders;
	}

	PreferenceHelper prefs;

	public LocationClient locationClient = null;
	public AppLocationListener locationListener = new AppLocationListener(this);

	@Override
	public void onCreate() {
		ImageLoaderManager.getInstance().init(getApplicationContext());
		dataManager = ActivityManager.getInstance();

		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates are requested in the "bd09ll" system with GPS enabled, and updates every
		// 300000 ms, that is five minutes.
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("belsalix");
		option.setScanSpan(300000);
		locationClient.setLocOption(option);

		locationClient.registerLocationListener(locationListener);

		prefs = new PreferenceHelper(this);

		super.onCreate();
	}

	/**
	 * 低内存
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Intent intent = new Intent();
		// Components registered for this action string receive the low-memory signal.
		intent.setAction("kill_activity_action");
		sendBroadcast(intent);
	}

}
