/*
 * Holds one goods id together with one day string. DayLimit_Card gathers these entries in a list.
 */
package com.belsalix.tuangou.server.object;

public class DayLimitList_Card {
	private String goodID;
	private String day;

	public String getDay() {
		return day;
	}

	public String getGoodID() {
		return goodID;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setGoodID(String goodID) {
		this.goodID = goodID;
	}

}
