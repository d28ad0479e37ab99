/*
 * Serializable reply for a city lookup: a list of CityList entries together with result, error
 * message and server time strings, each with a plain getter and setter. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取城市列表
 */
public class City implements Serializable
{
	private List<CityList> cityList; // 城市列表信息

	private String errorMsg; // 错误信息
	private String result; // 返回结果
	private String timeNow; // 当前时间

	public List<CityList> getCityList()
	{
		return cityList;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public String getResult()
	{
		return result;
	}

	public String getTimeNow()
	{
		return timeNow;
	}

	public void setCityList(List<CityList> cityList)
	{
		this.cityList = cityList;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public void setTimeNow(String timeNow)
	{
		this.timeNow = timeNow;
	}
}
