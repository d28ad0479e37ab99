/*
 * Serializable city row with setters for every field but type, so a City built in code keeps a
 * null type.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One city of the city list. Only type "1" cities are kept. date is the time the row was
 * cached, set by the app.
 */
public class City implements Serializable {
	private String cityId;
	private String name;
	private String pinyin;
	/**
	 * No setter, so only data from outside this class fills type.
	 */
	private String type;
	/**
	 * Held as plain text; nothing here parses it.
	 */
	private String date;

	public String getCityId() {
		return cityId;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getType() {
		return type;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
