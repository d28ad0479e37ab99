/*
 * Describes one showing in a cinema's schedule: where it plays (city, cinema, hall), which film,
 * when (showDate and showTime), its prices and fee, offer links and sale status. Almost every
 * value is a string taken as is, so prices, counts and flags need parsing by the caller; only
 * istimeout is an int. Getters and setters only copy values in and out, and toString reports a
 * subset for logging.
 */
package com.belsalix.tuangou.server.object;

/**
 * 影院所有场次列表
 * 
 */
public class Foretell {

	private String language;// 语言

	private String cinemaId;// 影院ID

	private String duration;// 播放时长

	private String cityId;// 城市ID

	private String filmId;//电影ID

	/**
	 * A string kept apart from the int istimeout below; neither setter touches the other, so the
	 * two can disagree.
	 */
	private String timeOut;
	
	private String sectionId;//时间片段ID

	private String offerId;//优惠场次ID
	
	private String offerForetellId;//优惠ID

	private String hallId;// 影厅ID

	/**
	 * Prices and the fee are held as text, for example "45.00", so they must be parsed before
	 * adding or ordering; as strings "9.00" sorts after "45.00".
	 */
	private String marketPrice;// 影院牌价
	
	private String foretellId;// 场次ID
	
	private String hallName;// 影厅名字
	
	private String feeincome; // 平台服务费
	
	private String price;// 公司指导价
	
	/**
	 * Because the hour is not zero-padded, comparing these strings directly puts "10:00" before
	 * "8:30"; parse to a time before sorting.
	 */
	private String showTime;// 场次放映开始时间  场次放映时间格式：8:30
	
	private String dimensional;//维度 2,3
	
	/**
	 * As an int it defaults to 0, so a Foretell whose setter was never called reads as not timed
	 * out.
	 */
	private int istimeout;//1是超时，0是没超时

	private String filmName;//影片名字
	
	private String displayFlag;
	
	/**
	 * showDate is the date of the showing itself, while date holds the request parameter; they are
	 * separate fields, and nothing here copies one into the other.
	 */
	private String showDate;//场次日期，格式为:yyyy-MM-dd
	
	private String date;//获取场次时用到的日期参数
	
	private String realTicketType;// 实际票类型
	
	private String maxSaleCount; //最大销售数量
	
	private String saleFlag;// 票是否可卖
	
	public String getCinemaId() {
		return cinemaId;
	}


	public String getCityId() {
		return cityId;
	}

	public String getDate() {
		return date;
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

	public String getFilmId() {
		return filmId;
	}

	public String getFilmName() {
		return filmName;
	}


	public String getForetellId() {
		return foretellId;
	}

	public String getHallId() {
		return hallId;
	}

	public String getHallName() {
		return hallName;
	}

	/**
	 * Returns the raw code with no conversion; callers check for 1 to detect a timed-out showing.
	 */
	public int getIstimeout() {
		return istimeout;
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

	public String getOfferForetellId() {
		return offerForetellId;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getPrice() {
		return price;
	}
	public String getRealTicketType() {
		return realTicketType;
	}

	public String getSaleFlag() {
		return saleFlag;
	}
	public String getSectionId() {
		return sectionId;
	}
	public String getShowDate() {
		return showDate;
	}
	public String getShowTime() {
		return showTime;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDate(String date) {
		this.date = date;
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

	public void setFeeincome(String feeincome) {
		this.feeincome = feeincome;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	


	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public void setIstimeout(int istimeout) {
		this.istimeout = istimeout;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	

	public void setMaxSaleCount(String maxSaleCount) {
		this.maxSaleCount = maxSaleCount;
	}

	public void setOfferForetellId(String offerForetellId) {
		this.offerForetellId = offerForetellId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRealTicketType(String realTicketType) {
		this.realTicketType = realTicketType;
	}

	public void setSaleFlag(String saleFlag) {
		this.saleFlag = saleFlag;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	
	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}
	
	/**
	 * Lists 17 of the 25 fields; timeOut, offerId, offerForetellId, marketPrice, displayFlag,
	 * realTicketType, maxSaleCount and saleFlag are left out, so log lines built from it will not
	 * show them.
	 */
	@Override
	public String toString() {
		return "Foretell [language=" + language + ", duration=" + duration + ", filmId=" + filmId + ", dimensional=" + dimensional
				+ ", filmName=" + filmName + ", hallId=" + hallId + ", foretellId=" + foretellId + ", feeincome=" + feeincome + ", price="
				+ price + ", showTime=" + showTime + ", sectionId=" + sectionId + ", hallName=" + hallName + ", cityId=" + cityId
				+ ", showDate=" + showDate + ", cinemaId=" + cinemaId + ", istimeout=" + istimeout + ", date=" + date + "]";
	}

}
