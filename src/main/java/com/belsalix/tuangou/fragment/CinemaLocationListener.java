/*
 * Receives location updates for CinemaPage, saves the longitude and latitude as strings under
 * "gps_cur_lng" and "gps_cur_lat" in the page's preferences, and then reloads the cinemas.
 * LoadCinemaListTask reads those same keys to compute distances. A null location is ignored.
 */
package com.belsalix.tuangou.fragment;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

final class CinemaLocationListener implements LocationListener{

    final CinemaPage page;
    
    CinemaLocationListener(CinemaPage page) {
        this.page = page ;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            LogUtil.info("belsalix_CinemaPage",
                    "Cinema_initMyLocation:" + location.getLongitude() + ":" + location.getLatitude());
            String gpsLat = page.getPrefs().getString("gps_cur_lat", "0");
            String gpsLng = page.getPrefs().getString("gps_cur_lng", "0");
            if (!gpsLat.equals(location.getLatitude()) || !gpsLng.equals(location.getLongitude())) {
                page.getPrefs().edit().putString("gps_cur_lng", "" + location.getLongitude()).commit();
                page.getPrefs().edit().putString("gps_cur_lat", "" + location.getLatitude()).commit();
            }
            // The reload comes after both commits, so anything it reads from these keys sees the
            // new position.
            page.reloadCinemas();
        }
    }
}
