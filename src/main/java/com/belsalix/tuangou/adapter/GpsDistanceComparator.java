package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 根据 影院GPS距离 比较
 */
final class GpsDistanceComparator implements Comparator {

    final SecretaryListAdapter adapter;

    GpsDistanceComparator(SecretaryListAdapter secretaryListAdapter) {
        adapter = secretaryListAdapter;
    }

    /**
     * Ascending by distance in metres. Null entries go last, and 0 (unknown) comes before every
     * real distance.
     */
    public final int compare(Object obj, Object obj1) {
        SecretaryFortellList secretaryFortellList = (SecretaryFortellList) obj;
        SecretaryFortellList secretaryFortellList1 = (SecretaryFortellList) obj1;
        if (secretaryFortellList == null)
            return 1;
        if (secretaryFortellList1 == null)
            return -1;
        else
            return Double.compare(secretaryFortellList.getGps_dism(), secretaryFortellList1.getGps_dism());
    }

}
