/*
 * Orders feeds newest first by comparing reviewTime strings in reverse, which is lexicographic, so
 * it follows numeric order only for strings of equal length; null feeds, then feeds without a
 * time, sort to the end.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.Feed;

import java.util.Comparator;

final class FeedTimeComparator implements Comparator {
	final FeedListAdapter owner;

	FeedTimeComparator(FeedListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		Feed o1 = (Feed) lhs;
		Feed o2 = (Feed) rhs;

		if (o1 == null) {
			return 1;
		}

		if (o2 == null) {
			return -1;
		}

		if (o1.getReviewTime() == null) {
			return o2.getReviewTime() == null ? 0 : 1;
		}

		if (o2.getReviewTime() == null) {
			return -1;
		}

		return o2.getReviewTime().compareTo(o1.getReviewTime());
	}
}
