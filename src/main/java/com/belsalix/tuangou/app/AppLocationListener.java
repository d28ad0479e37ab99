/*
 * Location listener that saves every fix as text in the app's preferences, so later screens can
 * read the last known position.
 */
package com.belsalix.tuangou.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belsalix.tuangou.util.PreferenceHelper;

/**
 * Stores each location fix as the prefs "latitude" and "longitude", which the nearby-cinema list
 * of MainActivity reads.
 */
public final class AppLocationListener implements BDLocationListener {
	private TuanGou app;

	public AppLocationListener(TuanGou app) {
		this.app = app;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, and the previous coordinates stay saved.
		if (location == null) {
			return;
		}
		PreferenceHelper prefs = new PreferenceHelper(app);
		// Stored as decimal text, for example "31.23", and overwrites the previous fix.
		prefs.putString("latitude", String.valueOf(location.getLatitude()));
		prefs.putString("longitude", String.valueOf(location.getLongitude()));
	}
}
