/*
 * Pairs an order ID with a mobile number; it is built either empty and filled by setters, or with
 * both values at once.
 */
package com.belsalix.tuangou.server.object;

public class SendsmsData {
	private String orderID;
	private String mobile;

	public SendsmsData() {
	}

	public SendsmsData(String orderID, String mobile) {
		this.orderID = orderID;
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
