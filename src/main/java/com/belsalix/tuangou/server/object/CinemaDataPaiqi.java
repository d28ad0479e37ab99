/*
 * Serializable bean grouping a cinema, film and show date with a list of Foretell entries.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class CinemaDataPaiqi implements Serializable{
	
	private String cinemaId;
	private String filmId;
	private String showDate;
	/**
	 * Null until set; the setter keeps the caller's list, so later edits to it show here.
	 */
	private List<Foretell> foretellList;
	
	public String getCinemaId() {
		return cinemaId;
	}
	public String getFilmId() {
		return filmId;
	}
	public List<Foretell> getForetellList() {
		return foretellList;
	}
	public String getShowDate() {
		return showDate;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}
	public void setForetellList(List<Foretell> foretellList) {
		this.foretellList = foretellList;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	
}
