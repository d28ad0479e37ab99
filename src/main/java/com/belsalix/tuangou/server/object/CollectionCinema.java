/*
 * Pairs one city id with a list of cinema ids. The values can be set through the two-argument
 * constructor or through the setters.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class CollectionCinema implements Serializable{

	private String cityId;
	private List<String> cinemaId;
	
	public CollectionCinema() {
		super();
	}
	
	/**
	 * Stores the given list by reference, so later changes the caller makes to it show through
	 * getCinemaId. Null is accepted for either argument.
	 */
	public CollectionCinema(String cityId, List<String> cinemaId) {
		super();
		this.cityId = cityId;
		this.cinemaId = cinemaId;
	}

	public List<String> getCinemaId() {
		return cinemaId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCinemaId(List<String> cinemaId) {
		this.cinemaId = cinemaId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	
}
