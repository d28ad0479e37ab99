/*
 * Mutable holder for the fields of an SMS-sending request, built with the default no-argument
 * constructor. Each of the six fields is read and written only through its own getter and setter,
 * with no checks, defaults or copying, so every field stays null until it is set.
 */
package com.belsalix.tuangou.server.object.requestob;

import com.belsalix.tuangou.server.object.SendsmsData;

public class PostSendSms {
	private String channelID;
	private String clientID;
	/**
	 * Nested payload; the setter stores the caller's reference itself, so later changes made
	 * through that reference show up here.
	 */
	private SendsmsData data;
	private String sessionKey;
	private String smsType;
	private String userName;
	public String getChannelID() {
		return channelID;
	}
	public String getClientID() {
		return clientID;
	}
	public SendsmsData getData() {
		return data;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getSmsType() {
		return smsType;
	}
	public String getUserName() {
		return userName;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setData(SendsmsData data) {
		this.data = data;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
