/*
 * Serializable holder of one phone number, read through getPhone.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * 影院电话的实体对象,实现序列化机制
 */
public class Phone implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String phone;

	public String getPhone()
	{
		return phone;
	}
}
