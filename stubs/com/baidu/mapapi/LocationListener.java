// Stand-in for the Baidu map SDK (com.baidu.mapapi): receiver of location updates.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
