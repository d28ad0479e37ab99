/*
 * Serializable bean carrying one group-buy coupon purchase request: string fields for the buyer,
 * cinema, goods and payment choices, plus a nested TuanOrderDetail and TuanOrderPay. Data moves in
 * only through the constructor or setters and out through matching getters, with no validation, so
 * any field can be null. The ten-argument constructor leaves sessionKey and username unset;
 * callers must set them separately.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;

/**
 * 购买团购优惠券信息表
 * 
 * 
 */
public class TuanOrderInfo implements Serializable
{
	
	/** 请求标识 */
	private String sessionKey;
	
	/**
	 * Set only through setUsername, since neither constructor assigns it.
	 */
	private String username;
	
	private String tuanType;
	
	private String type;
	
	private String idCard;
	
	private String mobile;
	
	private String cinemaId;
	
	private String payType;
	
	private String goodsName;
	
	private String bookType;
	
	/**
	 * Held by reference, so changes made through the object returned by getOrderTuan also show up
	 * here.
	 */
	private TuanOrderDetail orderTuan;
	
	/**
	 * Also held by reference: the same TuanOrderPay instance is shared with whoever passed it in
	 * or read it out.
	 */
	private TuanOrderPay orderPay;
	
	/**
	 * Leaves every field null; callers fill fields afterwards through the setters.
	 */
	public TuanOrderInfo()
	{
	
	}
	
	/**
	 * Assigns ten fields in the order of its parameters. sessionKey and username stay null until
	 * their setters run.
	 */
	public TuanOrderInfo(String tuanType, String type, String idCard, String mobile, String cinemaId, String payType, String goodsName, String bookType, TuanOrderDetail orderTuan, TuanOrderPay orderPay)
	{
		super();
		this.tuanType = tuanType;
		this.type = type;
		this.idCard = idCard;
		this.mobile = mobile;
		this.cinemaId = cinemaId;
		this.payType = payType;
		this.goodsName = goodsName;
		this.bookType = bookType;
		this.orderTuan = orderTuan;
		this.orderPay = orderPay;
	}
	
	public String getBookType()
	{
		return bookType;
		
	}
	
	public String getCinemaId()
	{
		return cinemaId;
	}
	
	public String getGoodsName()
	{
		return goodsName;
	}
	
	public String getIdCard()
	{
		return idCard;
	}
	
	public String getMobile()
	{
		return mobile;
	}
	
	public TuanOrderPay getOrderPay()
	{
		return orderPay;
	}
	
	public TuanOrderDetail getOrderTuan()
	{
		return orderTuan;
	}
	
	public String getPayType()
	{
		return payType;
	}
	
	public String getSessionKey()
	{
		return sessionKey;
	}
	
	public String getTuanType()
	{
		return tuanType;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getUsername()
	{
		return username;
	}
	
	public void setBookType(String bookType)
	{
		this.bookType = bookType;
		
	}
	
	public void setCinemaId(String cinemaId)
	{
		this.cinemaId = cinemaId;
	}
	
	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}
	
	public void setIdCard(String idCard)
	{
		this.idCard = idCard;
	}
	
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	
	public void setOrderPay(TuanOrderPay orderPay)
	{
		this.orderPay = orderPay;
	}
	
	public void setOrderTuan(TuanOrderDetail orderTuan)
	{
		this.orderTuan = orderTuan;
	}
	
	public void setPayType(String payType)
	{
		this.payType = payType;
	}
	
	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}
	
	public void setTuanType(String tuanType)
	{
		this.tuanType = tuanType;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
}
