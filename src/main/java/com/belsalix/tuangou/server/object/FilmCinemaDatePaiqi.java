/*
 * Holds one film's schedule query result for a city: identifying strings, a status pair and the
 * showList of CinemaDataPaiqi entries. Each value is filled through its setter and read back
 * through its getter with no checks.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * 根据影片ID，查询该影片在排期表中的播放时间的所有该影片的排期表 的Object
 */

public class FilmCinemaDatePaiqi implements Serializable {
	private String cityId;
	
	private String errorCode;
	
	private String filmId;
	
	private String result;
	
	private String timeNow;

	/**
	 * Stays null until setShowList is called; getShowList hands back this same list object, so
	 * changes made through it show up here.
	 */
	private List<CinemaDataPaiqi> showList;

	public String getCityId() {
		return cityId;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getResult() {
		return result;
	}

	public List<CinemaDataPaiqi> getShowList() {
		return showList;
	}

	public String getTimeNow() {
		return timeNow;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setShowList(List<CinemaDataPaiqi> showList) {
		this.showList = showList;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

	
	
	
}
