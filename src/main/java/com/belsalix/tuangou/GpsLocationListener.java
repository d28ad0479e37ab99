/*
 * Forwards system location fixes to SelectCityActivity.onGpsLocationChanged. Provider status,
 * enable and disable events are ignored, so a disabled provider causes no callback here.
 */
package com.belsalix.tuangou;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * System location updates of SelectCityActivity.startLocating.
 */
final class GpsLocationListener implements LocationListener {
	final SelectCityActivity activity;

	GpsLocationListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.onGpsLocationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
