/*
 * Holds a status string and an array of day-limit strings, both set and read through plain
 * accessors. It does not implement Serializable.
 */
package com.belsalix.tuangou.server.object;

public class DayLimit {
	/**
	 * 0不受限，1受限
	 */
	private String status;
	private String[] dayLimitList;

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getDayLimitList() {
		return dayLimitList;
	}

	public String getStatus() {
		return status;
	}

	public void setDayLimitList(String[] dayLimitList) {
		this.dayLimitList = dayLimitList;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
