/*
 * Holds the strings for submitting card details: an add flag, an Alipay user id, a session key, a
 * trade number and a user name. All fields are Strings, the class is Serializable, and each setter
 * overwrites its field with no validation, so an unset field reads back as null.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

/**
 * 提交卡信息
 */
public class CardvoucherInfo implements Serializable {
	private String addFlag;
	private String alipayUserID;
	private String sessionKey;
	private String tradeNo;
	private String userName;

	public String getAddFlag() {
		return addFlag;
	}

	public String getAlipayUserID() {
		return alipayUserID;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddFlag(String addFlag) {
		this.addFlag = addFlag;
	}

	public void setAlipayUserID(String alipayUserID) {
		this.alipayUserID = alipayUserID;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
