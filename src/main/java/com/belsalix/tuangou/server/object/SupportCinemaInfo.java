/*
 * Holds a cinema's ID, name, pinyin, info text and city as Serializable strings.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class SupportCinemaInfo implements Serializable {
	private String cinemaID;
	private String cinemaName;

	private String info;

	private String cinemaPinyin;

	public String getCinemaID() {
		return cinemaID;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getCinemaPinyin() {
		return cinemaPinyin;
	}

	public String getCinemeCity() {
		return cinemeCity;
	}

	public String getInfo() {
		return info;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setCinemaPinyin(String cinemaPinyin) {
		this.cinemaPinyin = cinemaPinyin;
	}

	public void setCinemeCity(String cinemeCity) {
		this.cinemeCity = cinemeCity;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Declared after the accessors, which Java allows; getCinemeCity and setCinemeCity read and
	 * write it, and like the other fields it is null until set.
	 */
	private String cinemeCity;
	
}
