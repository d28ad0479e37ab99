/*
 * Receives location fixes from the Baidu map library and ignores null ones. It logs each fix,
 * stores the longitude and latitude as strings under gps_cur_lng and gps_cur_lat in the page's
 * preferences, and then asks the page to refresh its location.
 */
package com.belsalix.tuangou.fragment;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

final class FastBuyLocationListener implements LocationListener {
  final FastBuyPage page;
  FastBuyLocationListener(FastBuyPage page) {
      this.page = page;
  }
  @Override
  public final void onLocationChanged(Location location)
  {
      if(location != null)
      {
          LogUtil.info("belsalix_FastBuyPage", (new StringBuilder("FastBuy_initMyLocation:")).append(location.getLongitude()).append(":").append(location.getLatitude()).toString());
          String gpsLat = page.getPrefs().getString("gps_cur_lat", "0");
          String gpsLng = page.getPrefs().getString("gps_cur_lng", "0");
          if(!gpsLat.equals(location.getLatitude()) || !gpsLng.equals(location.getLongitude()))
          {
              // Each key is written and committed separately. The text comes from appending a
              // double, so the cinema tasks can read it back with Double.valueOf.
              page.getPrefs().edit().putString("gps_cur_lng", (new StringBuilder()).append(location.getLongitude()).toString()).commit();
              page.getPrefs().edit().putString("gps_cur_lat", (new StringBuilder()).append(location.getLatitude()).toString()).commit();
          }
          page.refreshLocation();
          
      }
    }
}
