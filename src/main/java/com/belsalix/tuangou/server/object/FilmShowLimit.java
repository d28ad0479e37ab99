/*
 * Pairs a status string with a list of DayLimitList entries; the getter returns the stored list
 * itself, and both stay null until set.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class FilmShowLimit {
	
	private List<DayLimitList> dayLimitList;
	
	private String status;

	public List<DayLimitList> getDayLimitList() {
		return dayLimitList;
	}

	public String getStatus() {
		return status;
	}

	public void setDayLimitList(List<DayLimitList> dayLimitList) {
		this.dayLimitList = dayLimitList;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
