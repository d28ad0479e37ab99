/*
 * Serializable holder for a request that carries channel, client, login, session and order fields
 * together with a list of SeatList entries. Every field is set and read through plain accessors
 * with no validation, and all of them start null. The seat list refers to the caller's list rather
 * than a copy.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;
import java.util.List;

public class ReqSeatLock implements Serializable{
	private String channelID;
	private String clientID;
	/**
	 * Lock status and login flag are free-form strings; this class neither restricts nor
	 * interprets their values.
	 */
	private String lockStatus;
	private String loginFlag;
	private String mobile;
	private String orderId;
	/**
	 * Java serialization of an instance succeeds only if the list implementation is serializable;
	 * SeatList elements themselves implement Serializable.
	 */
	private List<SeatList> seatList;
	private String sessionKey;
	private String thirdSeatOrderID;
	private String uniqueKey;
	/**
	 * Spelled username in lower case here, so the accessors are getUsername and setUsername rather
	 * than the getUserName used by the other request holders.
	 */
	private String username;
	public String getChannelID() {
		return channelID;
	}
	public String getClientID() {
		return clientID;
	}
	public String getLockStatus() {
		return lockStatus;
	}
	public String getLoginFlag() {
		return loginFlag;
	}
	public String getMobile() {
		return mobile;
	}
	public String getOrderId() {
		return orderId;
	}
	public List<SeatList> getSeatList() {
		return seatList;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getThirdSeatOrderID() {
		return thirdSeatOrderID;
	}
	public String getUniqueKey() {
		return uniqueKey;
	}
	public String getUsername() {
		return username;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}
	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setSeatList(List<SeatList> seatList) {
		this.seatList = seatList;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setThirdSeatOrderID(String thirdSeatOrderID) {
		this.thirdSeatOrderID = thirdSeatOrderID;
	}
	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
