/*
 * Holds one cinema's pricing entry, a market price and an added price, as strings; nothing
 * combines them, so any total such as market plus add is computed by the caller.
 */
package com.belsalix.tuangou.server.object;

/**
 * 限制
 */
public class LimitList {
	
	private String addPrice;
	
	private String cinemaID;
	
	private String marketPrice;

	public String getAddPrice() {
		return addPrice;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	
	
	
}
