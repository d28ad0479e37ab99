/*
 * Holds a user id, session key, type, third-party user and channel ids, and a device id, all as
 * Strings.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostPutInfo {

	private String userID; // (string) 用户id
	private String sessionKey; // (string) 用户的sessionkey
	private String type;// (string)类型
	private String thirdUserID;// (string)第三方的用户ID
	private String thirdChanneID;// (string)第三方的用户channelid
	private String mobileUniqSession;// (string)设备唯一标识

	/**
	 * The empty constructor leaves all six fields null, for a caller that fills them through
	 * setters.
	 */
	public PostPutInfo() {
	}

	/**
	 * Takes the six values in declaration order; since all are Strings, swapping two arguments
	 * such as thirdUserID and thirdChanneID still compiles and stores them in the wrong fields
	 * without any error.
	 */
	public PostPutInfo(String userID, String sessionKey, String type, String thirdUserID,
			String thirdChanneID, String mobileUniqSession) {
		super();
		this.userID = userID;
		this.sessionKey = sessionKey;
		this.type = type;
		this.thirdUserID = thirdUserID;
		this.thirdChanneID = thirdChanneID;
		this.mobileUniqSession = mobileUniqSession;
	}

	public String getMobileUniqSession() {
		return mobileUniqSession;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getThirdChanneID() {
		return thirdChanneID;
	}

	public String getThirdUserID() {
		return thirdUserID;
	}

	public String getType() {
		return type;
	}

	public String getUserID() {
		return userID;
	}

	public void setMobileUniqSession(String mobileUniqSession) {
		this.mobileUniqSession = mobileUniqSession;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setThirdChanneID(String thirdChanneID) {
		this.thirdChanneID = thirdChanneID;
	}

	public void setThirdUserID(String thirdUserID) {
		this.thirdUserID = thirdUserID;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
