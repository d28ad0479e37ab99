/*
 * Orders objects in natural String order. A non-String argument throws ClassCastException, and a
 * null left argument throws NullPointerException.
 */
package com.belsalix.tuangou.adapter;

import java.util.Comparator;

/**
 * 字符串比较器
 */
final class StringComparator implements Comparator {

    final CinemaExpandAdapter adapter;

    StringComparator(CinemaExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        String lh = (String) lhs;
        String rh = (String) rhs;
        return lh.compareTo(rh);
    }
}
