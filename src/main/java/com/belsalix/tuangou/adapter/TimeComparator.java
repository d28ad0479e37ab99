/*
 * Orders showings by their time strings, compared lexicographically, so that markEarliest can walk
 * them in show order. Null entries go last, and millisecond strings of equal length order the same
 * as their numbers.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 时间 比较器
 */
final class TimeComparator implements Comparator {

    final SecretaryListAdapter adapter;

    TimeComparator(SecretaryListAdapter secretaryListAdapter) {
        adapter = secretaryListAdapter;
    }

    public final int compare(Object lhs, Object rhs) {
        SecretaryFortellList left = (SecretaryFortellList) lhs;
        SecretaryFortellList right = (SecretaryFortellList) rhs;
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        return left.getTime().compareTo(
                right.getTime());
    }

}
