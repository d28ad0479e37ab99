package com.belsalix.tuangou.server.service;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.Comparator;

/**
 * Orders on hasNoTicketType, so "0" (has tickets) comes before "1". Nulls go last.
 */
final class TicketStateComparator implements Comparator {
    final CinemaService service;

    TicketStateComparator(CinemaService cinemaservice) {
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
            return cinemainfo.getHasNoTicketType().compareTo(cinemainfo1.getHasNoTicketType());
    }
}
