/*
 * Holds the line details of one deal order as Strings: unit and market price, count, a ticket id,
 * start and end time, deal id, ticket type and cinema name. The nine-argument constructor takes
 * its values in the same order the fields are declared. The no-argument constructor leaves them
 * null for the setters.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

public class TuanOrderDetail  implements Serializable {
	
	/**
	 * A total needs both values parsed: unitPrice "30" and count "2" give 60, while concatenating
	 * the strings would give "302".
	 */
	private String unitPrice ;
	private String 	count ;
	private String 	preticketId ;
	private String 	marketPrice ;
	/**
	 * startTime and endTime are raw text; neither their format nor their order is checked here.
	 */
	private String 	startTime ;
	private String 	endTime ;
	private String 	tuanId ;
	private String 	ticketType ;
	private String 	cinemaName ;
	
	public TuanOrderDetail() {
		super();
	}
	public TuanOrderDetail(String unitPrice, String count, String preticketId,
			String marketPrice, String startTime, String endTime,
			String tuanId, String ticketType, String cinemaName) {
		super();
		this.unitPrice = unitPrice;
		this.count = count;
		this.preticketId = preticketId;
		this.marketPrice = marketPrice;
		this.startTime = startTime;
		this.endTime = endTime;
		this.tuanId = tuanId;
		this.ticketType = ticketType;
		this.cinemaName = cinemaName;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public String getCount() {
		return count;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public  String getPreticketId() {
		return preticketId;
	}
	public  String getStartTime() {
		return startTime;
	}
	public  String getTicketType() {
		return ticketType;
	}
	public  String getTuanId() {
		return tuanId;
	}
	public  String getUnitPrice() {
		return unitPrice;
	}
	
	public  void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public  void setCount(String count) {
		this.count = count;
	}
	public  void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public  void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public  void setPreticketId(String preticketId) {
		this.preticketId = preticketId;
	}
	public  void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public  void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public  void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}
	public  void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	
	

}
