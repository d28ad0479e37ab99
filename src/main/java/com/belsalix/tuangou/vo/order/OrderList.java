/*
 * Holds one order entry of an order-list reply: price, deal id, cinema name, deadline, status,
 * type, order id, exchange counts and dates, buy and use dates, exchange info, count and an error
 * string. Every field is a String. Instances are built empty and filled by setters, or set in full
 * through the fourteen-argument constructor. MyOrder keeps a List of these.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

public class OrderList  implements Serializable{

	public OrderList() {
		super();
	}

	/**
	 * Each argument goes to the field of the same name in the order given, with usedate eleventh
	 * and error fourteenth. Two adjacent Strings swapped at a call site still compile and silently
	 * land in the wrong fields.
	 */
	public OrderList(String price, String tuanId, String cinemaName,
			String deadLine, String orderStatus, String tuanType,
			String orderId, String noExchangeCount, String lastExchangeDate,
			String buyDate, String usedate, String exchangeInfo, String count,
			String error) {
		super();
		this.price = price;
		this.tuanId = tuanId;
		this.cinemaName = cinemaName;
		this.deadLine = deadLine;
		this.orderStatus = orderStatus;
		this.tuanType = tuanType;
		this.orderId = orderId;
		this.noExchangeCount = noExchangeCount;
		this.lastExchangeDate = lastExchangeDate;
		this.buyDate = buyDate;
		this.usedate = usedate;
		this.exchangeInfo = exchangeInfo;
		this.count = count;
		this.error = error;
	}

	/**
	 * price is text; a value such as "12.5" needs a decimal parse, and string order ranks "9"
	 * above "10".
	 */
	private String price;

	private String tuanId;

	private String cinemaName;

	private String deadLine;

	private String orderStatus;

	private String tuanType;

	private String orderId;

	private String noExchangeCount;

	private String lastExchangeDate;

	private String buyDate;

	private String usedate;

	private String exchangeInfo;

	private String count;

	/**
	 * error belongs to this entry alone and is separate from the errorMsg on the enclosing reply.
	 */
	private String error;

	public String getBuyDate() {
		return buyDate;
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

	public String getError() {
		return error;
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

	public String getPrice() {
		return price;
	}

	public String getTuanId() {
		return tuanId;
	}

	public String getTuanType() {
		return tuanType;
	}

	public String getUsedate() {
		return usedate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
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

	public void setError(String error) {
		this.error = error;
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

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}

	public void setTuanType(String tuanType) {
		this.tuanType = tuanType;
	}

	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}

}
