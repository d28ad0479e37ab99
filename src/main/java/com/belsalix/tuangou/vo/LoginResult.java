/*
 * Serializable reply for login: result, error message, user id and names, mobile, session key, a
 * Resource, the yinhua value and server time. All are strings except resource and are stored
 * exactly as set. toString prints every field.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

/**
 * 接口名:登录
 */
public class LoginResult implements Serializable
{
	private String errorMsg;
	private String mobile;
	private String nickName;
	/**
	 * Serializing this object also needs the Resource instance to be serializable.
	 */
	private Resource resource;
	private String result;
	private String sessionKey;
	private String timeNow;
	private String userId;
	private String userName;
	private String yinhua;

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getNickName()
	{
		return nickName;
	}

	public Resource getResource()
	{
		return resource;
	}

	public String getResult()
	{
		return result;
	}

	public String getSessionKey()
	{
		return sessionKey;
	}

	public String getTimeNow()
	{
		return timeNow;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getYinhua()
	{
		return yinhua;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setResource(Resource resource)
	{
		this.resource = resource;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	public void setTimeNow(String timeNow)
	{
		this.timeNow = timeNow;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setYinhua(String yinhua)
	{
		this.yinhua = yinhua;
	}

	@Override
	public String toString()
	{
		// Fields are printed in a fixed order that differs from declaration order. resource
		// appears through its own toString, or as "null" when unset.
		return "LoginResult [result=" + result + ", userId=" + userId + ", nickName=" + nickName + ", resource=" + resource + ", userName=" + userName + ", yinhua=" + yinhua
				+ ", sessionKey=" + sessionKey + ", mobile=" + mobile + ", timeNow=" + timeNow + ", errorMsg=" + errorMsg + "]";
	}
}
