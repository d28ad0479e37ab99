/*
 * Serializable pair of a card id and a card value, both strings, stored as given by the
 * constructor or setters without checks.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

public class TuanRecargeCard implements Serializable
{
	private String cardId;
	
	private String cardValue;
	
	/**
	 * Both fields stay null until set.
	 */
	public TuanRecargeCard()
	{
	
	}
	
	public TuanRecargeCard(String cardId, String cardValue)
	{
		super();
		this.cardId = cardId;
		this.cardValue = cardValue;
	}
	
	public String getCardId()
	{
		return cardId;
	}
	
	public String getCardValue()
	{
		return cardValue;
	}
	
	public void setCardId(String cardId)
	{
		this.cardId = cardId;
	}
	
	public void setCardValue(String cardValue)
	{
		this.cardValue = cardValue;
	}
	
}
