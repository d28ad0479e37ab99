/*
 * Extra details for one order item: showing id, third-party order id, hall, show time, film id and
 * name, and the seat list, all as strings with plain accessors.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class OrderExtInfo implements Serializable{
	
	private String foretellId;//场次ID
	private String thirdOrderID;//第三方订单ID
	private String hallName;//影厅
	/**
	 * Show time is text with no format enforced here, so sorting or comparing times needs parsing.
	 */
	private String showTime;//场次时间
	private String filmID;//电影ID
	private String filmName;//电影名字	
	/**
	 * All seats share this one string, so splitting it into single seats depends on a format set
	 * by whoever fills it.
	 */
	private String seatList;//座位列表
	public String getFilmID() {
		return filmID;
	}
	public String getFilmName() {
		return filmName;
	}
	public String getForetellId() {
		return foretellId;
	}
	public String getHallName() {
		return hallName;
	}
	public String getSeatList() {
		return seatList;
	}
	public String getShowTime() {
		return showTime;
	}
	public String getThirdOrderID() {
		return thirdOrderID;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	public void setSeatList(String seatList) {
		this.seatList = seatList;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public void setThirdOrderID(String thirdOrderID) {
		this.thirdOrderID = thirdOrderID;
	}

}
