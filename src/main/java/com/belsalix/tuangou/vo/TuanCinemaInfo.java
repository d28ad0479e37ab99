/*
 * Carries one group-buy deal for a cinema as text fields, two picture paths and two lists of
 * description entries, each with a getter and setter pair. Most fields are public as well as
 * wrapped by accessors, so code may read or write them either way. Only tuanId, startTime and
 * endTime are private and reachable through the accessors alone. Prices, counts, days and flags
 * are all Strings, so any arithmetic or comparison needs parsing first.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;
import java.util.List;

public class  TuanCinemaInfo  implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable across builds as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private  String tuanId ;

	public  String title ;

	public  String cinemaId ;

	public  String ticketTypeId ;

	public  String tuanType ;

	private  String startTime ;

	private  String endTime ;

	public  String buyCount ;

	public  String enableDay ;

	public  String validateDay ;

	public  String unvalidateDay ;

	/**
	 * price and marketPrice are text; compared as strings "9" ranks above "10", so parse both
	 * before comparing or subtracting.
	 */
	public  String price ;

	public  String marketPrice ;

	/**
	 * Both refund flags are stored as raw strings; no set of allowed values is checked here.
	 */
	public  String pastDueRefundFlag ;

	public  String refundFlag ;

	public  String titlePic ;

	public  String titlePicOne ;

	public  String detailDescrip ;

	/**
	 * The list reference is stored as given by setDescrip and returned unchanged by getDescrip, so
	 * edits through either reference show in both.
	 */
	public  List<Descrip> descrip ;

	/**
	 * Entries compare by text length, so sorting this list orders tips shortest first; sorting
	 * throws if any entry's detailInfo is null.
	 */
	public  List<TipsDescrip> tipsDescrip ;

	public String getBuyCount() {
		return buyCount;
	}

	public String getCinemaId() {
		return cinemaId;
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

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPastDueRefundFlag() {
		return pastDueRefundFlag;
	}

	public String getPrice() {
		return price;
	}

	public String getRefundFlag() {
		return refundFlag;
	}

	public String getStartTime() {
		return startTime;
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

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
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

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPastDueRefundFlag(String pastDueRefundFlag) {
		this.pastDueRefundFlag = pastDueRefundFlag;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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
