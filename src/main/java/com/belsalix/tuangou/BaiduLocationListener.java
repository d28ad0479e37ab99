/*
 * Takes Baidu location fixes for SelectCityActivity. The first non-null fix is saved to
 * preferences as gps_cur_lng and gps_cur_lat strings, then sent for reverse geocoding.
 */
package com.belsalix.tuangou;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

/**
 * Baidu location of SelectCityActivity: stores the first fix and asks for its city.
 */
final class BaiduLocationListener implements LocationListener {
	final SelectCityActivity activity;

	BaiduLocationListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Once baiduLocated is set, later fixes return here, so only one reverse geocode request
		// is made.
		if (location == null || activity.baiduLocated) {
			return;
		}
		activity.baiduLocated = true;
		LogUtil.info("belsalix_SelectCityActivity", "location:" + location.getLongitude() + ":" + location.getLatitude());
		activity.prefs.edit().putString("gps_cur_lng", String.valueOf(location.getLongitude()))
				.putString("gps_cur_lat", String.valueOf(location.getLatitude())).commit();
		// GeoPoint takes microdegrees: a latitude of 22.543096 becomes 22543096, and the int cast
		// truncates toward zero.
		activity.mapSearch.reverseGeocode(new GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6)));
	}
}
