/*
 * Carries the current selections as strings: active id, goods id and type, dimensional value, show
 * time, city, cinema, film and count. Each field has a plain getter and setter. No field is
 * derived from another and none is checked. A caller that changes one selection, such as the city,
 * has to reset the dependent ones itself.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class CurData implements Serializable {

	private String curBelsalixActiveID;
	private String curGoodsId;
	private String curGoodType;
	private String curDimensional;
	private String showTime;
	private String curCityId;
	private String curCinema;
	private String curFilmId;
	/**
	 * Kept as a string rather than a number, so it must be parsed before any arithmetic.
	 */
	private String count;

	public String getCount() {
		return count;
	}

	public String getCurCinema() {
		return curCinema;
	}

	public String getCurCityId() {
		return curCityId;
	}

	public String getCurDimensional() {
		return curDimensional;
	}

	public String getCurFilmId() {
		return curFilmId;
	}

	public String getCurGoodType() {
		return curGoodType;
	}

	public String getCurGoodsId() {
		return curGoodsId;
	}

	public String getCurBelsalixActiveID() {
		return curBelsalixActiveID;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCurCinema(String curCinema) {
		this.curCinema = curCinema;
	}

	public void setCurCityId(String curCityId) {
		this.curCityId = curCityId;
	}

	public void setCurDimensional(String curDimensional) {
		this.curDimensional = curDimensional;
	}

	public void setCurFilmId(String curFilmId) {
		this.curFilmId = curFilmId;
	}

	public void setCurGoodType(String curGoodType) {
		this.curGoodType = curGoodType;
	}

	public void setCurGoodsId(String curGoodsId) {
		this.curGoodsId = curGoodsId;
	}

	public void setCurBelsalixActiveID(String curBelsalixActiveID) {
		this.curBelsalixActiveID = curBelsalixActiveID;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/**
	 * Lists all nine fields in declaration order. An unset field prints as null, for example
	 * "count=null".
	 */
	@Override
	public String toString() {
		return "CurData [curBelsalixActiveID=" + curBelsalixActiveID
				+ ", curGoodsId=" + curGoodsId + ", curGoodType="
				+ curGoodType + ", curDimensional=" + curDimensional
				+ ", showTime=" + showTime + ", curCityId=" + curCityId
				+ ", curCinema=" + curCinema + ", curFilmId=" + curFilmId
				+ ", count=" + count + "]";
	}

}
