/*
 * Orders showings by price plus fee, ascending, so that SecretaryListAdapter.markLowest can take
 * the first upcoming entry as the cheapest. Each side's sum is computed separately by sum, so one
 * unparsable entry does not stop the other from being compared.
 */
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
	public final int compare(Object lhs, Object rhs) {
        SecretaryFortellList left = (SecretaryFortellList) lhs;
        SecretaryFortellList right = (SecretaryFortellList) rhs;
        // -1 is returned when the first sum is smaller; an entry whose values fail to parse,
        // including null, sorts after all parsable entries.
        int result = -1;
        try {
            long leftSum = sum(left);
            long rightSum = sum(right);
            if (leftSum > rightSum) {
            	result = 1;
            } else if (leftSum >= rightSum) {
                result = leftSum != rightSum ? 1 : 0;
            }
        } catch (Exception exception) {
        }
        return result;

    }

    /**
     * Adds price and fee as ints widened to long, so "3500" and "300" give 3800. A null entry or a
     * missing or non-numeric value yields Long.MAX_VALUE, and two such entries compare equal.
     */
    private static long sum(SecretaryFortellList list) {
        try {
            return (long) Integer.parseInt(list.getPrice()) + Integer.parseInt(list.getFeeincome());
        } catch (Exception exception) {
            return Long.MAX_VALUE;
        }
    }

}
