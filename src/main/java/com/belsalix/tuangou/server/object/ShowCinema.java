/*
 * Holds cinemaList, showCount and showDate, all as strings, so the cinema list arrives as a single
 * string and the count must be parsed before it is used as a number.
 */
package com.belsalix.tuangou.server.object;

public class ShowCinema {

	private String cinemaList;
	private String showCount;
	private String showDate;
	public String getCinemaList() {
		return cinemaList;
	}
	public String getShowCount() {
		return showCount;
	}
	public String getShowDate() {
		return showDate;
	}
	public void setCinemaList(String cinemaList) {
		this.cinemaList = cinemaList;
	}
	public void setShowCount(String showCount) {
		this.showCount = showCount;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	
}
