/*
 * Serializable bean for one cinema and film price addition.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class AddPriceList implements Serializable {

	private String cinemaID;
	private String filmID;
	/**
	 * Held as text, so callers must parse it before doing arithmetic.
	 */
	private String addPrice;

	public String getAddPrice() {
		return addPrice;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	public String getFilmID() {
		return filmID;
	}

	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

}
