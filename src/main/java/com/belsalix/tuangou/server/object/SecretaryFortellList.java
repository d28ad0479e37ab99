/*
 * Holds one record as plain Serializable properties: cinema, film and hall identifiers, fortellID,
 * time, duration and prices as strings, a string array of status values, two boolean markers and
 * gps_dism as a double. Nothing here derives one field from another, so isLowest, isEarliest and
 * gps_dism read false and 0.0 until a caller sets them. The boolean accessors follow bean naming,
 * in which the setter drops the is prefix, so isLowest is written with setLowest and read with
 * isLowest.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class SecretaryFortellList implements Serializable {
	/**
	 * getStatus and setStatus pass this array by reference, so changing an element through either
	 * side changes what this object holds; it is null until set.
	 */
	private String[] status;
	private String sectionId;
	private String realTiketType;
	private String cinemaID;
	private String duration;
	private String filmID;
	private String saleFlag;
	private String time;
	private String cinemaName;
	private String hallID;
	/**
	 * gpsInfo is kept as text while gps_dism is a double, and nothing in this class converts
	 * between the two.
	 */
	private String gpsInfo;
	private String fortellID;
	private boolean isLowest;
	private String dimensional;
	private String hallName;
	private String timeOut;
	private String feeincome;
	private String offerID;
	private String offerForetellID;
	/**
	 * maxSaleCount is also a string, so a caller that limits a quantity must parse it and decide
	 * how to treat null or non-numeric text.
	 */
	private String maxSaleCount;
	private String language;
	/**
	 * price and marketPrice are strings, so comparing them as text puts "9" after "10"; parse them
	 * before comparing amounts.
	 */
	private String price;
	private String marketPrice;
	private boolean isEarliest;
	private String displayFlag;
	/**
	 * A primitive double, so it defaults to 0.0 and cannot be null, and an unset value looks the
	 * same as a real zero.
	 */
	private double gps_dism;

	public String getCinemaID() {
		return cinemaID;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getDimensional() {
		return dimensional;
	}

	public String getDisplayFlag() {
		return displayFlag;
	}

	public String getDuration() {
		return duration;
	}

	public String getFeeincome() {
		return feeincome;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getFortellID() {
		return fortellID;
	}

	public String getGpsInfo() {
		return gpsInfo;
	}

	public double getGps_dism() {
		return gps_dism;
	}

	public String getHallID() {
		return hallID;
	}

	public String getHallName() {
		return hallName;
	}

	public String getLanguage() {
		return language;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getMaxSaleCount() {
		return maxSaleCount;
	}

	public String getOfferForetellID() {
		return offerForetellID;
	}

	public String getOfferID() {
		return offerID;
	}

	public String getPrice() {
		return price;
	}

	public String getRealTiketType() {
		return realTiketType;
	}

	public String getSaleFlag() {
		return saleFlag;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String[] getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public boolean isEarliest() {
		return isEarliest;
	}

	public boolean isLowest() {
		return isLowest;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setDimensional(String dimensional) {
		this.dimensional = dimensional;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setEarliest(boolean isEarliest) {
		this.isEarliest = isEarliest;
	}

	public void setFeeincome(String feeincome) {
		this.feeincome = feeincome;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setFortellID(String fortellID) {
		this.fortellID = fortellID;
	}

	public void setGpsInfo(String gpsInfo) {
		this.gpsInfo = gpsInfo;
	}

	public void setGps_dism(double gps_dism) {
		this.gps_dism = gps_dism;
	}

	public void setHallID(String hallID) {
		this.hallID = hallID;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLowest(boolean isLowest) {
		this.isLowest = isLowest;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMaxSaleCount(String maxSaleCount) {
		this.maxSaleCount = maxSaleCount;
	}

	public void setOfferForetellID(String offerForetellID) {
		this.offerForetellID = offerForetellID;
	}

	public void setOfferID(String offerID) {
		this.offerID = offerID;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRealTiketType(String realTiketType) {
		this.realTiketType = realTiketType;
	}

	public void setSaleFlag(String saleFlag) {
		this.saleFlag = saleFlag;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setStatus(String[] status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

}
