/*
 * Baidu map location callback for MoviePaiQiActivity. It stores a new fix as the strings
 * gps_cur_lat and gps_cur_lng in the common preferences, where CinemaLoadTask reads them to
 * compute distances. It then notifies the activity through onLocationUpdated.
 */
package com.belsalix.tuangou;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

final class LocationUpdateListener2 implements LocationListener {
    final MoviePaiQiActivity activity;

    LocationUpdateListener2(MoviePaiQiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null location is ignored, and onLocationUpdated is not called for it.
        if (location != null) {
            LogUtil.info("cinemaapp_MoviePaiQiActivity", "MoviePayQi_initMyLocation:" + location.getLongitude() + ":" + location.getLatitude());
            String oldLat = this.activity.getCommonPreferences().getString("gps_cur_lat", "0");
            String oldLng = this.activity.getCommonPreferences().getString("gps_cur_lng", "0");

            // The coordinates are compared as String.valueOf text, the same form stored below, so
            // an unchanged fix writes nothing. A change in either coordinate rewrites both.
            if (!oldLat.equals(String.valueOf(location.getLatitude())) || !oldLng.equals(String.valueOf(location.getLongitude()))) {
                // The two coordinates go through separate commits, longitude first.
                this.activity.getCommonPreferences().edit()
                        .putString("gps_cur_lng", new StringBuilder(String.valueOf(location.getLongitude())).toString())
                        .commit();

                this.activity.getCommonPreferences().edit()
                        .putString("gps_cur_lat", new StringBuilder(String.valueOf(location.getLatitude())).toString())
                        .commit();

            }
            // Called for every non-null fix, whether or not it changed.
            this.activity.onLocationUpdated();
        }
    }
}
