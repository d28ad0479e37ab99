/*
 * Serializable bean for one activity entry. All fields are strings, or for extPicUrlList a string
 * array, and each is kept exactly as set, with no parsing or validation.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class ActiveList implements Serializable {

	/**
	 * IDs are held as strings, so compare them with equals rather than ==.
	 */
	private String activeID;
	private String activeType;
	/**
	 * Start and end times stay raw text; no parsing or check that start precedes end is done here.
	 */
	private String startTime;
	private String endTime;
	private String status;
	private String title;
	private String cinemaID;
	private String filmID;
	/**
	 * Held by reference: the setter stores the given array and the getter returns that same array,
	 * so edits through either side show in this object.
	 */
	private String[] extPicUrlList;

	private String cityID;
	private String openType;
	/**
	 * Stored as given; no URL check is made here.
	 */
	private String picUrl;
	private String openUrl;

	public String getActiveID() {
		return activeID;
	}

	public String getActiveType() {
		return activeType;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	public String getCityID() {
		return cityID;
	}

	public String getEndTime() {
		return endTime;
	}

	public String[] getExtPicUrlList() {
		return extPicUrlList;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getOpenType() {
		return openType;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExtPicUrlList(String[] extPicUrlList) {
		this.extPicUrlList = extPicUrlList;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
