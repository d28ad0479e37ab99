/*
 * Pairs a card id with its value, both as text, built empty for setter filling or through the
 * two-argument constructor.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

public class TuanCashCard  implements Serializable {
	
	private String cardId ;
	/**
	 * cardValue is a String, so summing several cards needs each value parsed first.
	 */
	private String cardValue ;
	
	public TuanCashCard() {
		super();
	}
	public TuanCashCard(String cardId, String cardValue) {
		super();
		this.cardId = cardId;
		this.cardValue = cardValue;
	}
	public String getCardId() {
		return cardId;
	}
	public String getCardValue() {
		return cardValue;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}
	
	

}
