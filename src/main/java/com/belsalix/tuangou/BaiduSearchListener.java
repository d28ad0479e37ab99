/*
 * Receives the reverse geocode result that BaiduLocationListener starts, and only onGetAddrResult
 * does any work. A found city is trimmed, stored on SelectCityActivity as gpsCityName with
 * gpsCityFound set, and written into row 0 of the city list. CityInfoTask checks the same flag in
 * case the list arrives after the city.
 */
package com.belsalix.tuangou;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

/**
 * Reverse geocoding of the Baidu fix: the located city goes to row 0 of the list. Without a city
 * the system location is tried.
 */
final class BaiduSearchListener implements MKSearchListener {
	final SelectCityActivity activity;

	BaiduSearchListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		// A null info, missing address components or an empty city all count as no city; the error
		// code is not read.
		String city = info == null || info.addressComponents == null ? null : info.addressComponents.city;
		if (city == null || "".equals(city)) {
			// The locating flag stops a second system location request from starting while one is
			// already running.
			if (!activity.locating) {
				activity.startLocating();
			}
			return;
		}
		// "深圳市" becomes "深圳"
		if (city.contains("市")) {
			// The cut is made at the first 市, so any text after it is dropped as well.
			city = city.substring(0, city.indexOf("市"));
		}
		activity.gpsCityName = city;
		activity.gpsCityFound = true;
		activity.setLocatedCity(activity.cityAdapter, city);
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}
}
