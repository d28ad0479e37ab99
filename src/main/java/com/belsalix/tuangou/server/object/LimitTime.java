/*
 * Pairs a cinema ID with a limitTime string whose format is not checked; both are stored and
 * returned unchanged.
 */
package com.belsalix.tuangou.server.object;

/**
 * 所有的允许在同一间影院使用时间点
 */
public class LimitTime {
	
	private String cinemaId;
	
	private String limitTime;

	public String getCinemaId() {
		return cinemaId;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	
	
}
