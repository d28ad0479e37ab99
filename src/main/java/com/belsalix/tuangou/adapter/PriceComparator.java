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
        // -1 is returned when the first sum is smaller, and also when any value fails to parse,
        // including null.
        int i = -1;
        try {
            int j = Integer.parseInt(secretaryFortellList.getPrice())
                    + Integer.parseInt(secretaryFortellList.getFeeincome());
            int k = Integer.parseInt(secretaryFortellList1.getPrice())
                    + Integer.parseInt(secretaryFortellList1.getFeeincome());
            if (j > k) {
            	i = 1;
            } else if (j >= k) {
                i = j != k ? 1 : 0;
            }
        } catch (Exception exception) {
        }
        return i;

    }

}
