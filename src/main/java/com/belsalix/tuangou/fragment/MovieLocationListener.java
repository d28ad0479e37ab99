/*
 * Records location fixes for the movie page. Each non-null Location is committed as gps_cur_lng
 * and gps_cur_lat strings in the page preferences. It is then passed to the page's map search for
 * reverse geocoding. A null location writes nothing.
 */
package com.belsalix.tuangou.fragment;

import android.content.SharedPreferences;
import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 定位监听
 *
 */
final class MovieLocationListener implements LocationListener {
    /**
     * 定位监听
     *
     * @param moviePage 所属页面
     */
    MovieLocationListener(final MoviePage moviePage) {
        page = moviePage;
    }

    /**
     * 所属页面
     */
    final MoviePage page;

    @Override
    public final void onLocationChanged(final Location location) {
        LogUtil.info("Location", "===onLocationChanged====");// 监听到位移改变更新经纬度
        SharedPreferences.Editor editor = page.getPrefs().edit();
        if (location != null) {

            LogUtil.debug(
                    "Location",
                    "您当前的位置:\r\n" + "经度:" + location.getLongitude() + "纬度:"
                            + location.getLatitude());

            // A zero on either axis saves "0" for both keys, even if the other coordinate is
            // non-zero.
            if (location.getLongitude() == 0 || location.getLatitude() == 0) {
                editor.putString("gps_cur_lng", "0");
                editor.putString("gps_cur_lat", "0");
            } else {
                editor.putString("gps_cur_lng",
                        location.getLongitude() + "");
                editor.putString("gps_cur_lat",
                        location.getLatitude() + "");
            }
            editor.commit();
            // GeoPoint takes integer microdegrees, so each coordinate is multiplied by 1E6 and
            // truncated; for example, 31.2304 becomes 31230400.
            page.mapSearch.reverseGeocode(new GeoPoint((int) (location
                    .getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)));
        }
    }
}
