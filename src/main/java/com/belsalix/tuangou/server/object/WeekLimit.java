/*
 * Groups a flag, a status string and a list of per-weekday entries; getWeekList returns the list
 * reference itself, so changes made through it change this object, and the list is null until set.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class WeekLimit {
	private String flag;
	private String status;
	private List<WeekList> weekList;

	public String getFlag() {
		return flag;
	}

	public String getStatus() {
		return status;
	}

	public List<WeekList> getWeekList() {
		return weekList;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWeekList(List<WeekList> weekList) {
		this.weekList = weekList;
	}

}
