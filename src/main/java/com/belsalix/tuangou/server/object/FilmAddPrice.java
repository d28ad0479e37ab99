/*
 * Pairs a film id with an extra price for that film. Both values are kept as strings and are set
 * or read without checks.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class FilmAddPrice implements Serializable{

	/**
	 * 影片ID
	 */
	private String filmID;
	/**
	 * 加价价格
	 */
	private String addPrice;
	public String getAddPrice() {
		return addPrice;
	}
	public String getFilmID() {
		return filmID;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	
	
}
