package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 影院ID比较器
 */
final class CinemaIdComparator implements Comparator {

    CinemaIdComparator(SecretaryListAdapter secretaryListAdapter) {
        adapter = secretaryListAdapter;
    }

	@Override
    public final int compare(Object obj, Object obj1) {
        SecretaryFortellList secretaryFortellList = (SecretaryFortellList) obj;
        SecretaryFortellList secretaryFortellList1 = (SecretaryFortellList) obj1;
        if (secretaryFortellList == null) {
            return 1;
        }
        if (secretaryFortellList1 == null) {
            return -1;
        }
        String cinemaId = secretaryFortellList.getCinemaID() == null ? "" : secretaryFortellList.getCinemaID();
        String cinemaId1 = secretaryFortellList1.getCinemaID() == null ? "" : secretaryFortellList1.getCinemaID();
        return cinemaId.compareTo(cinemaId1);
    }

    final SecretaryListAdapter adapter;

}
