/*
 * Serializable pair of a content string and a price string, with public fields, accessors and a
 * constructor that sets both.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * 描述信息的实体对象,实现序列化机制
 */
public class Descrip implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String content;
	public String price;

	public Descrip()
	{
		super();
	}

	public Descrip(String content, String price)
	{
		super();

		this.content = content;
		this.price = price;
	}

	public String getContent()
	{
		return content;
	}

	public String getPrice()
	{
		return price;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}
}
