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

    /**
     * Lexical order of the time strings. It equals chronological order only for millisecond values
     * of equal length. Null entries go last.
     */
    public final int compare(Object obj, Object obj1) {
        SecretaryFortellList secretaryFortellList = (SecretaryFortellList) obj;
        SecretaryFortellList secretaryFortellList1 = (SecretaryFortellList) obj1;
        if (secretaryFortellList == null) {
            return 1;
        }
        if (secretaryFortellList1 == null) {
            return -1;
        }
        return secretaryFortellList.getTime().compareTo(
                secretaryFortellList1.getTime());
    }

}
