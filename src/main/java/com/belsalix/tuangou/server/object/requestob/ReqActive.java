/*
 * Serializable holder for four string identifiers (cinema, city, film and sceneNo), each with a
 * plain getter and setter. All four stay null until set, and nothing is validated.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

public class ReqActive implements Serializable{
	private String cinemaID;
	private String cityID;
	private String filmID;
	private String sceneNo;
	public String getCinemaID() {
		return cinemaID;
	}
	public String getCityID() {
		return cityID;
	}
	public String getFilmID() {
		return filmID;
	}
	public String getSceneNo() {
		return sceneNo;
	}
	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	public void setSceneNo(String sceneNo) {
		this.sceneNo = sceneNo;
	}
	
	

}
