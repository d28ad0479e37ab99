/*
 * Read-only Serializable film row, apart from the detail link. Every list value, including counts,
 * grade and times, stays text, so parsing and null checks fall to the code that reads it.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One film in a city film list (filmList). All values are strings as the server sends them;
 * type is "1" for films showing, "2" or "3" for coming ones. firstPlayTime is in milliseconds.
 * filmDetialInfo is only set by the app, never by the list.
 */
public class FilmInfo implements Serializable {
	private String filmID;
	private String filmName;
	private String type;
	/**
	 * Still text; turn it into a long before any date math.
	 */
	private String firstPlayTime;
	private String grade;
	private String posterAddress;
	private String minposterAddress;
	/**
	 * The counts arrive as text and may be null or empty, so parse them with care.
	 */
	private String sceneCount;
	private String cinemaCount;
	private String buyCount;
	private String watchFilm;
	/**
	 * Null for a fresh list entry; setFilmDetialInfo is the only way it changes.
	 */
	private FilmDetialInfo filmDetialInfo;

	public String getBuyCount() {
		return buyCount;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public FilmDetialInfo getFilmDetialInfo() {
		return filmDetialInfo;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getFirstPlayTime() {
		return firstPlayTime;
	}

	public String getGrade() {
		return grade;
	}

	public String getMinposterAddress() {
		return minposterAddress;
	}

	public String getPosterAddress() {
		return posterAddress;
	}

	public String getSceneCount() {
		return sceneCount;
	}

	public String getType() {
		return type;
	}

	public String getWatchFilm() {
		return watchFilm;
	}

	public void setFilmDetialInfo(FilmDetialInfo filmDetialInfo) {
		this.filmDetialInfo = filmDetialInfo;
	}

}
