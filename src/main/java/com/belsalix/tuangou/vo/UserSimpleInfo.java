/*
 * Wraps a user-info reply: a result string, server time and user id, alongside a nested UserInfo
 * that holds the profile fields.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

public class UserSimpleInfo  implements Serializable{
	
	private String result  ;
	/**
	 * Stays null until setUserInfo runs, so readers check getUserInfo for null before reading
	 * profile fields.
	 */
	private  UserInfo userInfo ;
	private String timeNow ;
	private String userId ;
	public String getResult() {
		return result;
	}
	public String getTimeNow() {
		return timeNow;
	}
	public String getUserId() {
		return userId;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
