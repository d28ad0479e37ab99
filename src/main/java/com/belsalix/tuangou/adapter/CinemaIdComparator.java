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
        return secretaryFortellList.getCinemaID().compareTo(
                secretaryFortellList1.getCinemaID());
    }

    final SecretaryListAdapter adapter;

}
