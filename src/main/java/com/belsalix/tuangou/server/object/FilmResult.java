/*
 * Wraps a city's film listing: the counts and city ID as strings plus the list of FilmInfo
 * entries.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class FilmResult implements Serializable {
	
	private String cinemaCount;//影院数量
	
	private String cityId;//城市ID
	
	/**
	 * The count is text and is not derived from filmList, so it can differ from filmList.size()
	 * unless the code filling this object keeps them in step.
	 */
	private String filmCount;//影片数量

	List<FilmInfo> filmList;
	
	public String getCinemaCount() {
		return cinemaCount;
	}

	public String getCityId() {
		return cityId;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public List<FilmInfo> getFilmList() {
		return filmList;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public void setFilmList(List<FilmInfo> filmList) {
		this.filmList = filmList;
	}

	
	
	
}
