/*
 * Orders CinemaInfo objects by their hasNoTicketType string, for CinemaService.sortByTicketState.
 * "0" comes before "1", so cinemas with goods come first, and null elements go last.
 */
package com.belsalix.tuangou.server.service;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.Comparator;

final class TicketStateComparator implements Comparator {
    final CinemaService service;

    TicketStateComparator(CinemaService service) {
        this.service = service;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        CinemaInfo first = (CinemaInfo)lhs;
        CinemaInfo second = (CinemaInfo)rhs;
        if(first == null)
            return 1;
        // hasNoTicketType must be set before sorting, which sortByTicketState does for every
        // element.
        if(second == null)
            return -1;
        else
            return first.getHasNoTicketType().compareTo(second.getHasNoTicketType());
    }
}
