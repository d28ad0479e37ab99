/*
 * Carries one card's identity, type, name, password, balance, counts and discount status together
 * with its own result code and message, all as strings set and read through plain accessors.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One card entry, as held in BelsalixCardPay.cardList. It carries its own resultCode and resultMsg,
 * so each card reports an outcome separate from the enclosing response.
 */
public class BelsalixCardList implements Serializable {
	
	private String resultMsg;
	/**
	 * cardNO and cardCode are stored separately and neither is derived from the other, so a
	 * producer must fill each one it needs.
	 */
	private String cardNO;
	private String cardType;
	private String cardCode;
	private String cardName;
	private String cardPass;
	/**
	 * balance, count and payCount stay as text; a caller doing sums must parse them and treat null
	 * or non-numeric values as a case of its own.
	 */
	private String balance;
	private String count;
	private String payCount;
	private String youhuiStatus;
	/**
	 * Read together with resultMsg when judging this card's outcome; both start null, so an entry
	 * that was never filled carries no outcome at all.
	 */
	private String resultCode;
	public String getResultMsg() {
		return resultMsg;
	}
	public String getCardNO() {
		return cardNO;
	}
	public String getCardType() {
		return cardType;
	}
	public String getCardCode() {
		return cardCode;
	}
	public String getCardName() {
		return cardName;
	}
	public String getCardPass() {
		return cardPass;
	}
	public String getBalance() {
		return balance;
	}
	public String getCount() {
		return count;
	}
	public String getPayCount() {
		return payCount;
	}
	public String getYouhuiStatus() {
		return youhuiStatus;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}
	public void setYouhuiStatus(String youhuiStatus) {
		this.youhuiStatus = youhuiStatus;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
