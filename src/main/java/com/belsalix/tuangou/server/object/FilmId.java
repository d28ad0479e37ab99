/*
 * Pairs a film ID with a cinema ID and a film type as three independent strings; nothing links or
 * checks them, and each stays null until set.
 */
package com.belsalix.tuangou.server.object;

public class FilmId {
	
	private String cinemaID;
	
	private String filmID;
	
	private String filmType;

	public String getCinemaID() {
		return cinemaID;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getFilmType() {
		return filmType;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}
	
	
  
}
