/*
 * Serializable summary of one purchased group-buy order: order id, cinema, purchase date, title,
 * count, deadline, unexchanged count, refund flags, exchange info, tip lines and a picture. All
 * scalars are strings exactly as given, so counts and dates need parsing by the caller. Each field
 * has a plain getter and setter with no checks.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的团购简要信息
 */
public class MyorderBriefData implements Serializable
{
	private String orderId; // 订单ID
	private String cinemaName; // 影院名称
	private String buyDate; // 购买日期
	private String title; // 标题
	/**
	 * count and noExchangeCount are separate strings; nothing here ties the unexchanged count to
	 * the total.
	 */
	private String count; // 数量
	private String deadLine; // 到期日期
	private String noExchangeCount; // 未兑换
	private String pastDueRefundFlag; // 过期退款标识
	/**
	 * Raw flag string, paired with pastDueRefundFlag; neither value is checked here.
	 */
	private String refundFlag;
	private String exchangeInfo; // 兑换信息
	/**
	 * Serializing this object needs the list and its elements to be serializable.
	 */
	private List<TipsDescrip> tipsDescrip; // 提示内容
	private String titlePic;

	public String getBuyDate()
	{
		return buyDate;
	}

	public String getCinemaName()
	{
		return cinemaName;
	}

	public String getCount()
	{
		return count;
	}

	public String getDeadLine()
	{
		return deadLine;
	}

	public String getExchangeInfo()
	{
		return exchangeInfo;
	}

	public String getNoExchangeCount()
	{
		return noExchangeCount;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public String getPastDueRefundFlag()
	{
		return pastDueRefundFlag;
	}

	public String getRefundFlag()
	{
		return refundFlag;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this order.
	 */
	public List<TipsDescrip> getTipsDescrip()
	{
		return tipsDescrip;
	}

	public String getTitle()
	{
		return title;
	}

	public String getTitlePic()
	{
		return titlePic;
	}

	public void setBuyDate(String buyDate)
	{
		this.buyDate = buyDate;
	}

	public void setCinemaName(String cinemaName)
	{
		this.cinemaName = cinemaName;
	}

	public void setCount(String count)
	{
		this.count = count;
	}

	public void setDeadLine(String deadLine)
	{
		this.deadLine = deadLine;
	}

	public void setExchangeInfo(String exchangeInfo)
	{
		this.exchangeInfo = exchangeInfo;
	}

	public void setNoExchangeCount(String noExchangeCount)
	{
		this.noExchangeCount = noExchangeCount;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public void setPastDueRefundFlag(String pastDueRefundFlag)
	{
		this.pastDueRefundFlag = pastDueRefundFlag;
	}

	public void setRefundFlag(String refundFlag)
	{
		this.refundFlag = refundFlag;
	}

	public void setTipsDescrip(List<TipsDescrip> tipsDescrip)
	{
		this.tipsDescrip = tipsDescrip;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTitlePic(String titlePic)
	{
		this.titlePic = titlePic;
	}
}
