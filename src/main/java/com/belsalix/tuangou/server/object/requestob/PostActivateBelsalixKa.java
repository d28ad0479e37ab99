/*
 * Gathers the string fields for an activation request: agent, channel and client ids, book type,
 * count, fee, the card code and card id, mobile, pay type and process type. Unlike BindBelsalixKa
 * it does not implement Serializable, so Java object serialization rejects it as it stands. Every
 * field is a String with a plain getter and setter, so numbers such as count and fee arrive as
 * text and are not checked.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostActivateBelsalixKa {
	private String agentID;
	private String bookType;
	private String channelID;
	private String clientID;
	/**
	 * count and fee are independent here; nothing in this class derives one from the other.
	 */
	private String count;
	private String fee;
	/**
	 * belsalixCardCode and belsalixCardID are separate fields. Setting one never sets the other.
	 */
	private String belsalixCardCode;
	private String belsalixCardID;
	private String mobile;
	private String payType;
	private String processType;

	public String getAgentID() {
		return agentID;
	}

	public String getBookType() {
		return bookType;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCount() {
		return count;
	}

	public String getFee() {
		return fee;
	}

	public String getBelsalixCardCode() {
		return belsalixCardCode;
	}

	public String getBelsalixCardID() {
		return belsalixCardID;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPayType() {
		return payType;
	}

	public String getProcessType() {
		return processType;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setBelsalixCardCode(String belsalixCardCode) {
		this.belsalixCardCode = belsalixCardCode;
	}

	public void setBelsalixCardID(String belsalixCardID) {
		this.belsalixCardID = belsalixCardID;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

}
