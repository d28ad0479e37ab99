/*
 * Carries one order's ticket count, status, seat ids and order number, each held as a String, so
 * count is text and must be parsed before any arithmetic. It implements Serializable and every
 * field is a String, so the whole object can go through Java serialization.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class WanDaMessage implements Serializable{
	private String count;//订单张数
	private String odersStatus;//订单状态
	private String seatIds;//座位号
	private String wdOrderId;//万达订单号
	public String getCount() {
		return count;
	}
	public String getOdersStatus() {
		return odersStatus;
	}
	public String getSeatIds() {
		return seatIds;
	}
	public String getWdOrderId() {
		return wdOrderId;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setOdersStatus(String odersStatus) {
		this.odersStatus = odersStatus;
	}
	public void setSeatIds(String seatIds) {
		this.seatIds = seatIds;
	}
	public void setWdOrderId(String wdOrderId) {
		this.wdOrderId = wdOrderId;
	}
	
}
