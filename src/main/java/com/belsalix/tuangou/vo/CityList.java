/*
 * Serializable city entry (id, name, belong, pinyin, type) that orders by its pinyin string.
 * Collections.sort on a list of these therefore sorts cities by pinyin.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * 城市列表实体对象实现序列化机制
 */
public class CityList implements Serializable, Comparable<CityList>
{
	/**
	 * Fixed serial id, so serialized entries do not depend on a computed one.
	 */
	private static final long serialVersionUID = 1L;

	private String cityId;
	private String name;
	private String belong;
	private String pinyin;
	private String type;

	public CityList()
	{
		super();
	}

	public CityList(String cityId, String name, String belong, String pinyin, String type)
	{
		super();

		this.cityId = cityId;
		this.name = name;
		this.belong = belong;
		this.pinyin = pinyin;
		this.type = type;
	}

	/**
	 * 按拼音比较
	 */
	@Override
	public int compareTo(CityList another)
	{
		// Uses String.compareTo, which is case-sensitive and compares UTF-16 code units. "beijing"
		// sorts before "shanghai", but "Z" sorts before "a". A null pinyin on either side throws
		// NullPointerException.
		return this.getPinyin().compareTo(another.getPinyin());
	}

	public String getBelong()
	{
		return belong;
	}

	public String getCityId()
	{
		return cityId;
	}

	public String getName()
	{
		return name;
	}

	public String getPinyin()
	{
		return pinyin;
	}

	public String getType()
	{
		return type;
	}

	public void setBelong(String belong)
	{
		this.belong = belong;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
