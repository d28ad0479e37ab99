/*
 * Handles one location fix from the Baidu map SDK. It stores longitude and latitude as strings in
 * the activity's preferences under gps_cur_lng and gps_cur_lat, then stops location updates so a
 * single fix is taken.
 */
package com.belsalix.tuangou;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

final class LocationUpdateListener implements LocationListener {
	final MainActivity activity;

	LocationUpdateListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null fix is ignored and location updates keep running.
		if(location != null){
			LogUtil.info("belsalix_MainActivity", "Cinema_initMyLocation:"+location.getLongitude()+":"+location.getLatitude());
			// Without preferences nothing can be stored, so updates are stopped and the fix is
			// discarded.
			if(null==activity.preferences){
				activity.stopLocation();
				return;
			}
			String gps_cur_lat = activity.preferences.getString("gps_cur_lat","0");
			String gps_cur_lng = activity.preferences.getString("gps_cur_lng","0");
			if(!gps_cur_lat.equals(location.getLatitude())||!gps_cur_lng.equals(location.getLongitude())){
				// Each value is saved with its own synchronous commit.
				activity.preferences.edit().putString("gps_cur_lng", location.getLongitude()+"").commit();	// 存入地址信息
				activity.preferences.edit().putString("gps_cur_lat", location.getLatitude()+"").commit();
			}
			activity.stopLocation();
		}
	}

}
