/*
 * Orders background pictures by ascending picSeq using its compareTo, with null entries sorted to
 * the end. Both picSeq values must be non-null for a comparison of two items.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.object.BgPicInfo;

import java.util.Comparator;

final class BgPicSeqComparator implements Comparator {
	final BackgroundPicLoadTask task;

	BgPicSeqComparator(BackgroundPicLoadTask task) {
		super();
		this.task = task;
	}

    @Override
    public int compare(Object argument1, Object argument2) {
        BgPicInfo p1 = (BgPicInfo) argument1;
        BgPicInfo p2 = (BgPicInfo) argument2;
		if (p1 == null)
			return 1;
		if (p2 == null)
			return -1;
        return p1.getPicSeq().compareTo(p2.getPicSeq());
    }
}
