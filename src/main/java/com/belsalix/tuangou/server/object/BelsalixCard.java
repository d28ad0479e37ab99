/*
 * Plain holder for one card's code, password, consume type and pay count, all kept as strings with
 * no checks; values pass through the setters and getters unchanged.
 */
package com.belsalix.tuangou.server.object;

public class BelsalixCard {
	
	private String cardCode;
	private String cardPass;
	private String consumeType;
	private String payCount;
	
	public String getCardCode() {
		return cardCode;
	}
	public String getCardPass() {
		return cardPass;
	}
	public String getConsumeType() {
		return consumeType;
	}
	
	public String getPayCount() {
		return payCount;
	}
	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}
	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}
	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}

}
