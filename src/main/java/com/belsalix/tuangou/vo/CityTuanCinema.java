/*
 * Serializable cinema entry for a city's group-buy listing: address, region, ids, name, count, GPS
 * address, phones and transport text. subway and byBus are private with accessors. The other
 * fields are public and can be read or written directly as well as through getters and setters.
 * The one-argument constructor builds an instance that carries only an error string and leaves
 * every other field null.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 市团影院
 */
public class CityTuanCinema implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String subway;
	private String byBus;
	public String address;
	public String region;
	public String cinemaId;
	public String cinemaName;
	public String foretellCount;
	public String gpsAddress; 
	public List<Phone> phone;
	/**
	 * Filled by the error constructor; ordinary entries leave it null unless setError is called.
	 */
	public String error;
	
	public CityTuanCinema() {
		super();
	}
	public CityTuanCinema(String error) {
		super();
		this.error = error;
	}
	public String getAddress() {
		return address;
	}
	public String getByBus() {
		return byBus;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public String getError() {
		return error;
	}
	public String getForetellCount() {
		return foretellCount;
	}
	public String getGpsAddress() {
		return gpsAddress;
	}
	/**
	 * Returns the stored list itself, so changes made through it affect this entry.
	 */
	public List<Phone> getPhone() {
		return phone;
	}
	public String getRegion() {
		return region;
	}
	public String getSubway() {
		return subway;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setByBus(String byBus) {
		this.byBus = byBus;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setForetellCount(String foretellCount) {
		this.foretellCount = foretellCount;
	}
	public void setGpsAddress(String gpsAddress) {
		this.gpsAddress = gpsAddress;
	}
	public void setPhone(List<Phone> phone) {
		this.phone = phone;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setSubway(String subway) {
		this.subway = subway;
	}

	
	
}
