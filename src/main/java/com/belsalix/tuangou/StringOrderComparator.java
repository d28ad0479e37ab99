/*
 * Orders strings in natural lexical order. Both arguments must be non-null Strings for the cast
 * and compareTo to work.
 */
package com.belsalix.tuangou;

import java.util.Comparator;

final class StringOrderComparator
	implements Comparator
{

	StringOrderComparator(CinemaPaiqiActivity activity)
	{
		this.activity = activity;
	}

	public final int compare(Object o1, Object o2)
	{
		String p1 = (String)o1;
		String p2 = (String)o2;
		return p1.compareTo(p2);
	}

	final CinemaPaiqiActivity activity;
}
