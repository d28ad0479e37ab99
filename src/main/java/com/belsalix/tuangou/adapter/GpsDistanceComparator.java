/*
 * Orders showings by their computed GPS distance, ascending, for SecretaryListAdapter's final
 * sort. Null entries go last, and a distance of 0, used for unknown positions, sorts ahead of
 * every positive distance.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 根据 影院GPS距离 比较
 */
final class GpsDistanceComparator implements Comparator {

    final SecretaryListAdapter adapter;

    GpsDistanceComparator(SecretaryListAdapter adapter) {
        this.adapter = adapter;
    }

    public final int compare(Object lhs, Object rhs) {
        SecretaryFortellList left = (SecretaryFortellList) lhs;
        SecretaryFortellList right = (SecretaryFortellList) rhs;
        if (left == null)
            return 1;
        if (right == null)
            return -1;
        else
            return Double.compare(left.getGps_dism(), right.getGps_dism());
    }

}
