package com.belsalix.tuangou.server.service;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.Comparator;

/**
 * Sorts nulls last and nearer cinemas first.
 */
final class DistanceComparator implements Comparator {
    final CinemaService service;

    DistanceComparator(CinemaService cinemaservice) {
        this.service = cinemaservice;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CinemaInfo cinemainfo = (CinemaInfo)obj;
        CinemaInfo cinemainfo1 = (CinemaInfo)obj1;
        if(cinemainfo == null)
            return 1;
        if(cinemainfo1 == null)
            return -1;
        else
            return (int)(cinemainfo.getGps_dism() - cinemainfo1.getGps_dism());
    }
}
