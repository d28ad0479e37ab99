/*
 * Serializable holder for a list of day limit strings, stored by reference and null until set.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class CardDayLimit implements Serializable{
	
	private List<String> dayLimitList;

	public List<String> getDayLimitList() {
		return dayLimitList;
	}

	public void setDayLimitList(List<String> dayLimitList) {
		this.dayLimitList = dayLimitList;
	}
	
}
