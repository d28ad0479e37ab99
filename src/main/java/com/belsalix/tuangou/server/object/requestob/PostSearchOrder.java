/*
 * Holds the query strings for looking up orders: order id, order type, page, session key, unique
 * key and user id. page is a String, so a page number must be written as text such as "1", and the
 * class neither checks nor parses it.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostSearchOrder {
	private String orderID;
	private String orderType;
	private String page;
	private String sessionKey;
	private String uniqueKey;
	private String userId;

	public String getOrderID() {
		return orderID;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPage() {
		return page;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
