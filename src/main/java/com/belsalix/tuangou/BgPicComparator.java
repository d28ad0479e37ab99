/*
 * Orders BgPicInfo items by ascending getPicSeq(), using that value's own compareTo.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.object.BgPicInfo;

import java.util.Comparator;

final class BgPicComparator implements Comparator {
    final EnterActivity activity;

    BgPicComparator(EnterActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object lhs, Object rhs) {
        BgPicInfo pic1 = (BgPicInfo) lhs;
        BgPicInfo pic2 = (BgPicInfo) rhs;
        // Null entries sort after non-null ones, so [null, a] sorts to [a, null]. When both are
        // null the result is 1.
        if (pic1 == null) {
            return 1;
        }
        if (pic2 == null) {
            return -1;
        }
        return pic1.getPicSeq().compareTo(pic2.getPicSeq());
    }
}
