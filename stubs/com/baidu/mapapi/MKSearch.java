// Stand-in for the Baidu map SDK (com.baidu.mapapi): search. Only reverse geocoding is served; it answers the
// city of the point from com.baidu.standin.FixSource, or an error when the city is unknown. No network.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.standin.FixSource;

public class MKSearch {

	/** Error code of a reverse geocoding that found no address. */
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		String city = FixSource.cityAt(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
		final MKAddrInfo info;
		if (city == null) {
			info = null;
		} else {
			info = new MKAddrInfo();
			info.addressComponents = new MKGeocoderAddressComponent();
			info.addressComponents.city = city;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetAddrResult(info, info == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}
}
