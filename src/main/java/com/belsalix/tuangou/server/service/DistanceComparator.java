/*
 * Orders CinemaInfo objects by ascending gps_dism, for CinemaService.sortByDistance. Null elements
 * sort after non-null ones.
 */
package com.belsalix.tuangou.server.service;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
    final CinemaService service;

    DistanceComparator(CinemaService service) {
        this.service = service;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        CinemaInfo first = (CinemaInfo)lhs;
        CinemaInfo second = (CinemaInfo)rhs;
        if(first == null)
            return 1;
        // The difference is cast to int, so distances less than one unit apart compare equal:
        // 120.4 and 120.9 give 0.
        if(second == null)
            return -1;
        else
            return (int)(first.getGps_dism() - second.getGps_dism());
    }
}
