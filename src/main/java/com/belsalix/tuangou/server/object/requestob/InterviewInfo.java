/*
 * Holds three ids as Strings: a cinema, a film and the nearest cinema. Each getter returns the
 * value set last, or null if its setter was never called.
 */
package com.belsalix.tuangou.server.object.requestob;

public class InterviewInfo {
	private String cinemaID;
	private String filmID;
	private String nearestCinemaID;

	public String getCinemaID() {
		return cinemaID;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getNearestCinemaID() {
		return nearestCinemaID;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setNearestCinemaID(String nearestCinemaID) {
		this.nearestCinemaID = nearestCinemaID;
	}

}
