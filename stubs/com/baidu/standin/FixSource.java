// Part of the stand-in for the Baidu map and location SDKs (com.baidu.mapapi, com.baidu.location): the one place
// both take their position fix and their reverse-geocoded city from. Not a class of the real SDKs.
package com.baidu.standin;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class FixSource {

	/** Where the stand-in stands when nothing else gives a fix (city centre of Shenzhen). */
	public static final double DEFAULT_LAT = 22.543099;
	public static final double DEFAULT_LNG = 114.057868;
	public static final String DEFAULT_CITY = "深圳市";

	private FixSource() {
	}

	/**
	 * The current fix: the system property tuangou.location ("lat,lng"), else the system's last known
	 * GPS or network fix, else the default position.
	 */
	public static Location current(Context context) {
		String given = System.getProperty("tuangou.location");
		if (given != null) {
			String[] parts = given.split(",");
			if (parts.length == 2) {
				try {
					return fix("standin", Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
				} catch (NumberFormatException e) {
					// falls through to the other sources
				}
			}
		}
		if (context != null) {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				try {
					Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (last == null) {
						last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
					if (last != null) {
						return last;
					}
				} catch (RuntimeException e) {
					// no permission or no such provider: use the default
				}
			}
		}
		return fix("standin", DEFAULT_LAT, DEFAULT_LNG);
	}

	/**
	 * The city at a point: the system property tuangou.city, else the default city when the point is
	 * within about 20 km of the default position, else null (unknown).
	 */
	public static String cityAt(double lat, double lng) {
		String given = System.getProperty("tuangou.city");
		if (given != null && given.length() > 0) {
			return given;
		}
		if (Math.abs(lat - DEFAULT_LAT) < 0.2 && Math.abs(lng - DEFAULT_LNG) < 0.2) {
			return DEFAULT_CITY;
		}
		return null;
	}

	private static Location fix(String provider, double lat, double lng) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
