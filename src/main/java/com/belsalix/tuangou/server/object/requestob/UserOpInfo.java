/*
 * Mutable holder that pairs an InterviewInfo with a session value and a user name, each reached
 * only through its getter and setter. All three start null.
 */
package com.belsalix.tuangou.server.object.requestob;

public class UserOpInfo {
	/**
	 * Stores the caller's InterviewInfo reference as given, not a copy.
	 */
	private InterviewInfo info;
	private String sessionValue;
	
	private String userName;

	public InterviewInfo getInfo() {
		return info;
	}

	

	public String getSessionValue() {
		return sessionValue;
	}

	public String getUserName() {
		return userName;
	}

	public void setInfo(InterviewInfo info) {
		this.info = info;
	}

	

	public void setSessionValue(String sessionValue) {
		this.sessionValue = sessionValue;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
