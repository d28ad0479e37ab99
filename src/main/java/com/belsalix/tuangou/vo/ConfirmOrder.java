/*
 * Serializable reply for confirming an order: result, user id, order id, a Resource and server
 * time. The five-argument constructor fills every field at once. The empty one leaves all fields
 * null so they can be set one by one.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * 确认订单
 */
public class ConfirmOrder implements Serializable
{
	private String result;
	private String userID;
	private String orderid;
	/**
	 * Stored as given. Serializing this object also needs the Resource instance to be
	 * serializable.
	 */
	private Resource resource;
	private String timeNow;

	public ConfirmOrder()
	{
		super();
	}

	public ConfirmOrder(String result, String userID, String orderid, Resource resource, String timeNow)
	{
		super();

		this.result = result;
		this.userID = userID;
		this.orderid = orderid;
		this.resource = resource;
		this.timeNow = timeNow;
	}

	public String getOrderid()
	{
		return orderid;
	}

	public Resource getResource()
	{
		return resource;
	}

	public String getResult()
	{
		return result;
	}

	public String getTimeNow()
	{
		return timeNow;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setOrderid(String orderid)
	{
		this.orderid = orderid;
	}

	public void setResource(Resource resource)
	{
		this.resource = resource;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public void setTimeNow(String timeNow)
	{
		this.timeNow = timeNow;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}
}
