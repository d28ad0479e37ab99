/*
 * Serializable holder for an order's payment parts: two string values, yinhua and cashValue, and
 * references to a TuanCashCard and a TuanRecargeCard. Amounts are kept as strings, so any numeric
 * parsing is left to the code that reads them.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

public class TuanOrderPay implements Serializable
{
	private String yinhua;
	
	private String cashValue;
	
	private TuanCashCard cashCard;
	
	private TuanRecargeCard recargeCard;
	
	/**
	 * Every field starts null until a setter assigns it.
	 */
	public TuanOrderPay()
	{
	
	}
	
	/**
	 * Stores the two cards by reference, so later edits to them are visible here.
	 */
	public TuanOrderPay(String yinhua, String cashValue, TuanCashCard cashCard, TuanRecargeCard recargeCard)
	{
		super();
		this.yinhua = yinhua;
		this.cashValue = cashValue;
		this.cashCard = cashCard;
		this.recargeCard = recargeCard;
	}
	
	public TuanCashCard getCashCard()
	{
		return cashCard;
	}
	
	public String getCashValue()
	{
		return cashValue;
	}
	
	public TuanRecargeCard getRecargeCard()
	{
		return recargeCard;
	}
	
	public String getYinhua()
	{
		return yinhua;
	}
	
	public void setCashCard(TuanCashCard cashCard)
	{
		this.cashCard = cashCard;
	}
	
	public void setCashValue(String cashValue)
	{
		this.cashValue = cashValue;
	}
	
	public void setRecargeCard(TuanRecargeCard recargeCard)
	{
		this.recargeCard = recargeCard;
	}
	
	public void setYinhua(String yinhua)
	{
		this.yinhua = yinhua;
	}
	
}
