/*
 * Orders showings by cinema ID as strings, so that each cinema's showings sit next to each other;
 * SecretaryListAdapter.prepareData uses it before the distance sort. A null entry sorts after
 * everything, and a null cinema ID is compared as an empty string, which places it ahead of any
 * non-empty ID.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 影院ID比较器
 */
final class CinemaIdComparator implements Comparator {

    CinemaIdComparator(SecretaryListAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
    public final int compare(Object lhs, Object rhs) {
        SecretaryFortellList left = (SecretaryFortellList) lhs;
        SecretaryFortellList right = (SecretaryFortellList) rhs;
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        String leftId = left.getCinemaID() == null ? "" : left.getCinemaID();
        String rightId = right.getCinemaID() == null ? "" : right.getCinemaID();
        return leftId.compareTo(rightId);
    }

    final SecretaryListAdapter adapter;

}
