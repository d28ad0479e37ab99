/*
 * Holds extension details for one goods item, spanning ticket fields (ticket type, seat, schedule
 * ID), discount fields (card, coupon, coupon type, batch) and location fields (cinema, city).
 * Every field is an independent string with a plain getter and setter. Nothing here checks that a
 * coupon ID comes with a coupon type or that the cinema belongs to the city.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * 每个商品的拓展信息:Object
 */
public class GoodExtInfo implements Serializable {

	private String info;//商品拓展名称
	
	private String batchID;// 批次ID
	
	private String picUrl;// 商品图片
	
	private String ticketType;// 商品拓展信息中的取票类型
	
	private String seatID;//座位ID
	
	private String mzcardID;//优惠卡ID
	
	private String couponID;// 兑换券ID
	
	/**
	 * Spelled with a capital ID, unlike cinemaId in Foretell, so JavaBeans-style mapping exposes
	 * it as cinemaID and the two names do not match automatically.
	 */
	private String cinemaID;// 影院ID 商品拓展信息中的影院id
	
	private String cityID;// 城市ID 商品拓展信息中的城市id
	
	private String couponType;//优惠劵类型
	
	private String foretellID;//排期表ID

	public String getBatchID() {
		return batchID;
	}


	public String getCinemaID() {
		return cinemaID;
	}


	public String getCityID() {
		return cityID;
	}


	public String getCouponID() {
		return couponID;
	}
	
	public String getCouponType() {
		return couponType;
	}

	

	public String getForetellID() {
		return foretellID;
	}


	public String getInfo() {
		return info;
	}



	public String getMzcardID() {
		return mzcardID;
	}


	public String getPicUrl() {
		return picUrl;
	}


	public String getSeatID() {
		return seatID;
	}


	public String getTicketType() {
		return ticketType;
	}


	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}


	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}


	public void setCityID(String cityID) {
		this.cityID = cityID;
	}


	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}


	public void setForetellID(String foretellID) {
		this.foretellID = foretellID;
	}


	public void setInfo(String info) {
		this.info = info;
	}

	public void setMzcardID(String mzcardID) {
		this.mzcardID = mzcardID;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSeatID(String seatID) {
		this.seatID = seatID;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
}
