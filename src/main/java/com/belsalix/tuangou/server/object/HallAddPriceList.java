/*
 * Records one hall's extra charge: the cinema and hall IDs it applies to and the addPrice amount,
 * all as strings, so the amount needs parsing before use.
 */
package com.belsalix.tuangou.server.object;

public class HallAddPriceList {
	
	private String addPrice;
	
	private String cinemaID;
	
	private String hallID;

	public String getAddPrice() {
		return addPrice;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	public String getHallID() {
		return hallID;
	}

	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setHallID(String hallID) {
		this.hallID = hallID;
	}
	
	
}
