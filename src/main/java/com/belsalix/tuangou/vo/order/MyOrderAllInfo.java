/*
 * Joins order details and deal details in one flat object: buy date, cinema and deal ids, status,
 * exchange counts and dates, refund flags, title picture and tip texts. Every field is private
 * behind a getter and setter, and all fields except the tip list are Strings. The class does not
 * implement Serializable, unlike OrderList and MyOrderBrief, so it cannot go where Java
 * serialization is required.
 */
package com.belsalix.tuangou.vo.order;

import com.belsalix.tuangou.vo.TipsDescrip;

import java.util.List;

public class MyOrderAllInfo {
	/**
	 * Leaves every field null; values arrive only through the setters.
	 */
	public MyOrderAllInfo() {
		super();
	}

	private String  buyDate;

	private String cinemaId;

	private String tuanId;

	private String cinemaName;

	private String title;

	/**
	 * count and noExchangeCount are both text, so each must be parsed to an int before any sum or
	 * difference.
	 */
	private String count;

	private String deadLine;

	private String tuanType;

	/**
	 * orderStatus holds whatever text the source supplies; no values are checked here.
	 */
	private String orderStatus;

	private String orderId;
	
	private String exchangeInfo;
	
	private String noExchangeCount;
	
	private String pastDueRefundFlag;
	
	private String refundFlag;
	
	private String ticketTypeId;
	
	private String  lastExchangeDate;
	
	private String titlePic;
	
	/**
	 * Entries sort shortest text first through their compareTo; a null detailInfo in any entry
	 * makes that sort throw.
	 */
	private List<TipsDescrip> tipsDescrip;

	
	public String getBuyDate() {
		return buyDate;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getCount() {
		return count;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getExchangeInfo() {
		return exchangeInfo;
	}

	public String getLastExchangeDate() {
		return lastExchangeDate;
	}

	public String getNoExchangeCount() {
		return noExchangeCount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPastDueRefundFlag() {
		return pastDueRefundFlag;
	}

	public String getRefundFlag() {
		return refundFlag;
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

	public String getTuanId() {
		return tuanId;
	}

	public String getTuanType() {
		return tuanType;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setExchangeInfo(String exchangeInfo) {
		this.exchangeInfo = exchangeInfo;
	}

	public void setLastExchangeDate(String lastExchangeDate) {
		this.lastExchangeDate = lastExchangeDate;
	}
	public void setNoExchangeCount(String noExchangeCount) {
		this.noExchangeCount = noExchangeCount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPastDueRefundFlag(String pastDueRefundFlag) {
		this.pastDueRefundFlag = pastDueRefundFlag;
	}
	public void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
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
	public void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}
	public void setTuanType(String tuanType) {
		this.tuanType = tuanType;
	}

}
