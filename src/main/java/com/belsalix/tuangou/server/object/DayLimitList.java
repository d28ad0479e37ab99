/*
 * Identifies one screening by cinema id, show date, film id and show time, all strings stored
 * without checks. Despite its name, an instance holds a single entry rather than a collection. It
 * does not implement Serializable.
 */
package com.belsalix.tuangou.server.object;

public class DayLimitList {
	private String cinemaID;
	private String showDate;
	private String filmID;
	private String showTime;

	public String getCinemaID() {
		return cinemaID;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getShowDate() {
		return showDate;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

}
