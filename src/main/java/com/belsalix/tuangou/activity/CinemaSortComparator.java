/*
 * Orders rows by plain String.compareTo on region, with a null region counted as the empty string.
 */
package com.belsalix.tuangou.activity;

import java.util.Comparator;

/**
 * Groups the cinema rows by region. "1附近影院" sorts before every Chinese region name, so the
 * nearby group comes first; the sort is stable, so it keeps its distance order.
 */
final class CinemaSortComparator implements Comparator<CinemaItem> {
	final MainActivity activity;

	CinemaSortComparator(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(CinemaItem lhs, CinemaItem rhs) {
		// Null becomes "", which sorts before every other string, so rows with no region come
		// before even the nearby group.
		String left = lhs.region == null ? "" : lhs.region;
		String right = rhs.region == null ? "" : rhs.region;
		return left.compareTo(right);
	}
}
