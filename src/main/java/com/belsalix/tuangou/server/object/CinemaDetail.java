/*
 * Holds the detail record of one cinema as a serializable bean with one getter and one setter per
 * field. The fields cover the address, the seat-booking flag, the transit lines, ids, region, a
 * list of Phone entries and a list of FunInfo entries. No method checks or converts a value: each
 * setter stores its argument as given, null included, and each getter returns it unchanged. Flags
 * and ids are all strings, so callers compare them as text rather than as numbers or booleans.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * 影院详情
 * 详细信息类
 *
 */
public class CinemaDetail implements Serializable{

	/**
	 * 影院地址
	 */
	private String address;
	/**
	 * 是否支持选座购买
	 */
	private String bookSeat;
	/**
	 * 乘车路线
	 */
	private String busLines;
    /**
     * 影院ID
     */
	private String cinemaId;
    /**
     * 影院名称
     */
	private String cinemaName;
    /**
     * 城市ID
     */
	private String cityId;
    /**
     * 通用标记
     */
	private String commonFlag;
    /**
     * 卖品
     */
	private List<FunInfo> funInfo;
    /**
     * 影院坐标地址
     */
	private String gpsAddress;
    /**
     * 影院电话
     */
	private List<Phone> phone;
	/**
	 * 影院LOGO
	 */
	private String picUrl;
	/**
	 * 区域ID
	 */
	private String regionID;
	/**
	 * 区域名称
	 */
	private String regionName;
	/**
	 * 营销标记
	 */
	private String saleFlag;
	public String getAddress() {
		return address;
	}
	public String getBookSeat() {
		return bookSeat;
	}
	public String getBusLines() {
		return busLines;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCommonFlag() {
		return commonFlag;
	}
	/**
	 * Returns the same list object the setter received, not a copy, so adding or removing entries
	 * through the result changes this detail. It is null until setFunInfo is called.
	 */
	public List<FunInfo> getFunInfo() {
		return funInfo;
	}
	public String getGpsAddress() {
		return gpsAddress;
	}
	/**
	 * Returns the stored list itself, so edits made through the result show in this object. It is
	 * null until setPhone is called.
	 */
	public List<Phone> getPhone() {
		return phone;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getRegionID() {
		return regionID;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getSaleFlag() {
		return saleFlag;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBookSeat(String bookSeat) {
		this.bookSeat = bookSeat;
	}
	public void setBusLines(String busLines) {
		this.busLines = busLines;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCommonFlag(String commonFlag) {
		this.commonFlag = commonFlag;
	}
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show
	 * through getFunInfo.
	 */
	public void setFunInfo(List<FunInfo> funInfo) {
		this.funInfo = funInfo;
	}
	public void setGpsAddress(String gpsAddress) {
		this.gpsAddress = gpsAddress;
	}
	public void setPhone(List<Phone> phone) {
		this.phone = phone;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setSaleFlag(String saleFlag) {
		this.saleFlag = saleFlag;
	}

}
