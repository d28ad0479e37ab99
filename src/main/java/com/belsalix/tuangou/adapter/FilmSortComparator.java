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
	 * time, ascending. Null films always sort last.
	 */
	private int compareFilmInfo(FilmInfo a, FilmInfo b) {
		int result = -1;
		if (a == null) {
			result = 1;
		} else if (b == null) {
			result = -1;
		} else {
			if ("1".equals(adapter.filterType)) {
				try {
					result = Integer.parseInt(b.getSceneCount())
							- Integer.parseInt(a.getSceneCount());
				} catch (Exception e) {
					result = -1;
				}
			} else {
				result = a.getFirstPlayTime().compareTo(b.getFirstPlayTime());
			}
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFilmInfo((FilmInfo) lhs, (FilmInfo) rhs);
	}

}
