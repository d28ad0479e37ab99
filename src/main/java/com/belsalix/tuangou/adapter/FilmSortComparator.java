/*
 * Orders film records for a film list. The owning adapter's filterType is read on every
 * comparison, so one comparator switches between scene count, descending, and first play time,
 * ascending.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.FilmInfo;

import java.util.Comparator;

/**
 * 影片列表排序比较器
 */
final class FilmSortComparator implements Comparator {
	final FilmListAdapter adapter;

	FilmSortComparator(FilmListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * When filterType is "1", films with more scenes sort first; otherwise they sort by first play
	 * time, ascending, those without one last. Null films always sort last.
	 */
	private int compareFilmInfo(FilmInfo a, FilmInfo b) {
		int result = -1;
		if (a == null) {
			result = 1;
		} else if (b == null) {
			result = -1;
		} else {
			if ("1".equals(adapter.filterType)) {
				// Scene counts that are not integers, including null strings, become null and sort
				// after numeric ones.
				Integer countA = parseSceneCount(a);
				Integer countB = parseSceneCount(b);
				if (countA == null && countB == null) {
					result = 0;
				} else if (countA == null) {
					result = 1;
				} else if (countB == null) {
					result = -1;
				} else {
					// Comparing B to A gives descending order; for example, counts 5 and 12 put
					// the film with 12 first.
					result = countB.compareTo(countA);
				}
			} else if (a.getFirstPlayTime() == null || b.getFirstPlayTime() == null) {
				// A film with no first play time goes after one that has it; two missing values
				// tie.
				result = a.getFirstPlayTime() == null ? (b.getFirstPlayTime() == null ? 0 : 1) : -1;
			} else {
				result = a.getFirstPlayTime().compareTo(b.getFirstPlayTime());
			}
		}
		return result;
	}

	private static Integer parseSceneCount(FilmInfo film) {
		try {
			return Integer.valueOf(film.getSceneCount());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Raw casts: any element that is not a FilmInfo throws ClassCastException here.
		return compareFilmInfo((FilmInfo) lhs, (FilmInfo) rhs);
	}

}
