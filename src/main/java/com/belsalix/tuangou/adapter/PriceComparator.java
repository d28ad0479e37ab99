package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SecretaryFortellList;

import java.util.Comparator;

/**
 * 价格 比较器
 */
final class PriceComparator implements Comparator {

    final SecretaryListAdapter adapter;

    PriceComparator(SecretaryListAdapter secretaryListAdapter) {
        adapter = secretaryListAdapter;
    }

	@Override
	public final int compare(Object obj, Object obj1) {
        SecretaryFortellList secretaryFortellList = (SecretaryFortellList) obj;
        SecretaryFortellList secretaryFortellList1 = (SecretaryFortellList) obj1;
        // -1 is returned when the first sum is smaller; an entry whose values fail to parse,
        // including null, sorts after all parsable entries.
        int i = -1;
        try {
            long j = sum(secretaryFortellList);
            long k = sum(secretaryFortellList1);
            if (j > k) {
            	i = 1;
            } else if (j >= k) {
                i = j != k ? 1 : 0;
            }
        } catch (Exception exception) {
        }
        return i;

    }

    private static long sum(SecretaryFortellList list) {
        try {
            return (long) Integer.parseInt(list.getPrice()) + Integer.parseInt(list.getFeeincome());
        } catch (Exception exception) {
            return Long.MAX_VALUE;
        }
    }

}
