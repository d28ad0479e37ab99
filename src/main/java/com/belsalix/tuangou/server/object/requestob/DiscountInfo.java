/*
 * Holds the active id, discount id and discount price of one discount as Strings; PayDatas keeps
 * one of these, and the price is text that callers must parse themselves.
 */
package com.belsalix.tuangou.server.object.requestob;

public class DiscountInfo {
	private String activeID;
	private String discountID;
	private String discountPrice;

	public String getActiveID() {
		return activeID;
	}

	public String getDiscountID() {
		return discountID;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}

	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

}
