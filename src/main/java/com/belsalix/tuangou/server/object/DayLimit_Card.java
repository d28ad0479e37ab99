/*
 * Wraps a list of DayLimitList_Card entries. The getter returns the stored list itself, so edits
 * made through it change this object.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class DayLimit_Card {

	private List<DayLimitList_Card> dayLimitList;

	public List<DayLimitList_Card> getDayLimitList() {
		return dayLimitList;
	}

	public void setDayLimitList(List<DayLimitList_Card> dayLimitList) {
		this.dayLimitList = dayLimitList;
	}


}
