/*
 * Plain holder that joins a cinema's details (id, name, bus and subway directions, phones,
 * address, region, GPS address) with one group-buy offer. The offer fields are title, pictures,
 * prices, counts, validity, time window, tip and price-line lists, refund flags and ids. Every
 * scalar is kept as the string it was given, with no parsing or checks, and each field has a plain
 * getter and setter. Unlike the other types here, it does not implement Serializable.
 */
package com.belsalix.tuangou.vo;

import java.util.List;

public class AllShowdatas {

	private String cinemaId;//影院ID
	private String cinemaName;//影院名称
	private String byBus;//交通位置
	private String subway;//地铁位置
	/**
	 * Kept as a string; no numeric meaning is enforced here.
	 */
	private String foretellCount;
	/**
	 * setPhone keeps the list reference itself, so later changes to that list show through
	 * getPhone. The same holds for tipsDescrip and descrip.
	 */
	private List<Phone> phone;//电话
	private String address;//地址
	private String region;//区域
	private String gpsAddress;//GPS地址
	private String detailDescrip;
	private String title;//标题
	private String titlePic;//图片地址
	/**
	 * Both prices are strings, so any arithmetic or comparison needs parsing by the caller.
	 */
	private String marketPrice;//原价
	private String price;//团价
	private String buyCount;//已购买数
	private String enableDay;//有效期
	/**
	 * Start and end times are stored as given; nothing here checks that start precedes end.
	 */
	private String startTime;//活动开始时间
	private String endTime;//活动结束时间
	private List<TipsDescrip> tipsDescrip;//提示内容
	private List<Descrip> descrip;//团购价格内容
	/**
	 * A second picture string, separate from titlePic, with its own getter and setter.
	 */
	private String titlePicOne;
	private String validateDay;//卡券有效天数
	private String unvalidateDay;//卡券无效天数
	private String tuanType;//团购类型
	private String ticketTypeId;//票类型ID
	/**
	 * Both refund flags are raw strings; their accepted values are not checked here.
	 */
	private String refundFlag;//退款标识
	private String pastDueRefundFlag;//过期退款标识
	private String tuanId;//团ID
	/**
	 * Getters return fields directly and give null for anything never set.
	 */
	public String getAddress() {
		return address;
	}
	public String getBuyCount() {
		return buyCount;
	}
	public String getByBus() {
		return byBus;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public List<Descrip> getDescrip() {
		return descrip;
	}
	public String getDetailDescrip() {
		return detailDescrip;
	}
	public String getEnableDay() {
		return enableDay;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getForetellCount() {
		return foretellCount;
	}
	public String getGpsAddress() {
		return gpsAddress;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getPastDueRefundFlag() {
		return pastDueRefundFlag;
	}
	public List<Phone> getPhone() {
		return phone;
	}
	public String getPrice() {
		return price;
	}
	public String getRefundFlag() {
		return refundFlag;
	}
	public String getRegion() {
		return region;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getSubway() {
		return subway;
	}
	public String getTicketTypeId() {
		return ticketTypeId;
	}
	public List<TipsDescrip> getTipsDescrip() {
		return tipsDescrip;
	}
	public String getTitle() {
		return title;
	}
	public String getTitlePic() {
		return titlePic;
	}
	public String getTitlePicOne() {
		return titlePicOne;
	}
	public String getTuanId() {
		return tuanId;
	}
	public String getTuanType() {
		return tuanType;
	}
	public String getUnvalidateDay() {
		return unvalidateDay;
	}
	public String getValidateDay() {
		return validateDay;
	}
	/**
	 * Setters assign without checks, so null or empty values are accepted.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public void setByBus(String byBus) {
		this.byBus = byBus;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public void setDescrip(List<Descrip> descrip) {
		this.descrip = descrip;
	}
	public void setDetailDescrip(String detailDescrip) {
		this.detailDescrip = detailDescrip;
	}
	public void setEnableDay(String enableDay) {
		this.enableDay = enableDay;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setForetellCount(String foretellCount) {
		this.foretellCount = foretellCount;
	}
	public void setGpsAddress(String gpsAddress) {
		this.gpsAddress = gpsAddress;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setPastDueRefundFlag(String pastDueRefundFlag) {
		this.pastDueRefundFlag = pastDueRefundFlag;
	}
	public void setPhone(List<Phone> phone) {
		this.phone = phone;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setSubway(String subway) {
		this.subway = subway;
	}
	public void setTicketTypeId(String ticketTypeId) {
		this.ticketTypeId = ticketTypeId;
	}
	public void setTipsDescrip(List<TipsDescrip> tipsDescrip) {
		this.tipsDescrip = tipsDescrip;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	public void setTitlePicOne(String titlePicOne) {
		this.titlePicOne = titlePicOne;
	}
	public void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}
	public void setTuanType(String tuanType) {
		this.tuanType = tuanType;
	}
	public void setUnvalidateDay(String unvalidateDay) {
		this.unvalidateDay = unvalidateDay;
	}
	public void setValidateDay(String validateDay) {
		this.validateDay = validateDay;
	}
}
