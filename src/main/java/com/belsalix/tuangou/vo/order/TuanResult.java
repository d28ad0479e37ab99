/*
 * Serializable bean returned after a group-buy operation, holding the result, verify key, user id,
 * order id and timeNow as strings and a Resource reference. It is filled either by the
 * six-argument constructor or field by field through the setters, and read back through the
 * getters unchanged.
 */
package com.belsalix.tuangou.vo.order;

import com.belsalix.tuangou.vo.Resource;

import java.io.Serializable;

/**
 * 团购返回信息表
 * 
 * 
 */
public class TuanResult implements Serializable
{
	
	private String result;
	
	private String verifyKey;
	
	private String userId;
	
	/**
	 * Stored by reference, so the Resource returned by getResource is the same object that was
	 * set.
	 */
	private Resource resource;
	
	private String orderId;
	
	/**
	 * Kept as a plain string, so no time format is parsed or checked.
	 */
	private String timeNow;
	
	/**
	 * Leaves all six fields null for setter-based filling.
	 */
	public TuanResult()
	{
	
	}
	
	/**
	 * Sets all six fields in parameter order.
	 */
	public TuanResult(String result, String verifyKey, String userId, Resource resource, String orderId, String timeNow)
	{
		super();
		this.result = result;
		this.verifyKey = verifyKey;
		this.userId = userId;
		this.resource = resource;
		this.orderId = orderId;
		this.timeNow = timeNow;
	}
	
	public String getOrderId()
	{
		return orderId;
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
	
	public String getUserId()
	{
		return userId;
	}
	
	public String getVerifyKey()
	{
		return verifyKey;
	}
	
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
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
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public void setVerifyKey(String verifyKey)
	{
		this.verifyKey = verifyKey;
	}
	
}
