/*
 * Serializable bean for a coupon card binding response, with string fields stored as given.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class BindCouponCardObject implements Serializable{
	
	private String result;
	private String timeNow;
	private String flag;

	/**
	 * Held as text, so any numeric use needs parsing by the caller.
	 */
	private String cardValue;

	public String getCardValue() {
		return cardValue;
	}

	public String getFlag() {
		return flag;
	}

	public String getResult() {
		return result;
	}

	public String getTimeNow() {
		return timeNow;
	}

	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

	

}
