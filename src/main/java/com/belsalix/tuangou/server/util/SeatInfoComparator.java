/*
 * Orders seats by row ID and then by column ID, so a sorted selection groups the seats of each row
 * together and lists them by column.
 */
package com.belsalix.tuangou.server.util;

import com.belsalix.tuangou.server.object.SeatInfo;

import java.util.Comparator;

/** 
 * 座位比较器
 *  
 */
final class SeatInfoComparator implements Comparator{
	SeatInfoComparator(){}
	 
	@Override
	public final int compare(Object firstObj, Object secondObj) {
		int r = 0;
		
		SeatInfo first  = (SeatInfo)firstObj;
		SeatInfo second = (SeatInfo)secondObj;
	
		// A null first seat sorts before anything and a null second seat sorts after. A null row
		// ID on either side also returns -1.
		if (first ==null) {
			r = -1;
		} else if (second == null) {
			r = 1;
		} else if (first.getRowId() == null || second.getRowId() == null) {
			r = -1;
		} else {
			// Both IDs are compared as strings, so "10" sorts before "9".
			int ridCompared = first.getRowId().compareTo(second.getRowId());
			int cidCompared = first.getColumnId().compareTo(second.getColumnId());
			
			if (ridCompared > 0) {
				r = 1;
			} else if (ridCompared == 0) {
				if (cidCompared > 0) {
					r =  1;
				} else if (cidCompared == 0) {
					r = 0;
				} else {
					r = -1;
				}
			} else {
				r = -1;
			}
		}
		
		return r;
	}
}
