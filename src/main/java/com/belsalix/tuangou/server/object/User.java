/*
 * Mutable Serializable record of the signed-in user's identity, session key and account counts.
 * Every field except alipayAccessToken has a setter, so app code can update single fields of a
 * cached user while the token keeps the value it arrived with. Counts are strings except
 * yinHuaCount, and loginresult marks whether the session still holds.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * A signed-in user as the login and user-info calls return it. yinHuaCount is the stamp
 * count in hundredths; loginresult is set by the app: false when the session has expired.
 */
public class User implements Serializable {
	private String userId;
	/**
	 * Held as given; nothing here checks or renews it.
	 */
	private String sessionKey;
	/**
	 * Two separate nickname fields; nothing here keeps them in step.
	 */
	private String nickName;
	private String userNickName;
	private String email;
	private String mobile;
	/**
	 * Kept as the server's string; its values are not checked here.
	 */
	private String payPassFlag;
	/**
	 * Card counts stay strings, so each update replaces the whole text.
	 */
	private String cashCardCount;
	private String belsalixCardCount;
	private String headImgPath;
	private String date;
	/**
	 * The only field with no setter, so app code cannot change it through this class.
	 */
	private String alipayAccessToken;
	/**
	 * An int counted in hundredths, unlike the string counts: 250 means 2.50 stamps.
	 */
	private int yinHuaCount;
	/**
	 * Defaults to false, so a User the app has not marked yet reads as expired.
	 */
	private boolean loginresult;

	public String getAlipayAccessToken() {
		return alipayAccessToken;
	}

	public String getBelsalixCardCount() {
		return belsalixCardCount;
	}

	public String getCashCardCount() {
		return cashCardCount;
	}

	public String getDate() {
		return date;
	}

	public String getEmail() {
		return email;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	public boolean isLoginresult() {
		return loginresult;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPayPassFlag() {
		return payPassFlag;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public int getYinHuaCount() {
		return yinHuaCount;
	}

	public void setBelsalixCardCount(String belsalixCardCount) {
		this.belsalixCardCount = belsalixCardCount;
	}

	public void setCashCardCount(String cashCardCount) {
		this.cashCardCount = cashCardCount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

	public void setLoginresult(boolean loginresult) {
		this.loginresult = loginresult;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPayPassFlag(String payPassFlag) {
		this.payPassFlag = payPassFlag;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setYinHuaCount(int yinHuaCount) {
		this.yinHuaCount = yinHuaCount;
	}

}
