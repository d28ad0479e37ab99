/*
 * Pairs one weekDay string with its list of LimitTime entries; the list is stored and returned by
 * reference and stays null until setLimitTimes is called.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class WeekList {
	private List<LimitTime> limitTimes;
	private String weekDay;

	public List<LimitTime> getLimitTimes() {
		return limitTimes;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setLimitTimes(List<LimitTime> limitTimes) {
		this.limitTimes = limitTimes;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

}
