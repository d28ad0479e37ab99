/*
 * Comparator for cinema rows whose distance strings end in "km".
 */
package com.belsalix.tuangou.activity;

import java.util.Comparator;

/**
 * Nearby cinemas, closest first: "1.20km" before "3.46km".
 */
final class NearbyDistanceComparator implements Comparator<CinemaItem> {
	final MainActivity activity;

	NearbyDistanceComparator(MainActivity activity) {
		this.activity = activity;
	}

	private static float kilometres(CinemaItem item) {
		// Strips "km" and parses the rest, so "3.46km" gives 3.46; any other text throws
		// NumberFormatException.
		return Float.parseFloat(item.distance.replace("km", ""));
	}

	@Override
	public int compare(CinemaItem lhs, CinemaItem rhs) {
		return Float.compare(kilometres(lhs), kilometres(rhs));
	}
}
