/*
 * Mutable holder for a sign-up request, in which five private fields are exposed through matching
 * getters and setters with no validation. Fields start null and keep whatever the setters last
 * stored.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostSignUp {
	private String activeID;
	private String sessionKey;
	private String signUpType;
	/**
	 * The field is spelled signUpdata with a lower-case d, so its accessors are getSignUpdata and
	 * setSignUpdata, and any name-based property binding must use that exact spelling.
	 */
	private SignUpData signUpdata;
	private String userName;
	public String getActiveID() {
		return activeID;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getSignUpType() {
		return signUpType;
	}
	public SignUpData getSignUpdata() {
		return signUpdata;
	}
	public String getUserName() {
		return userName;
	}
	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setSignUpType(String signUpType) {
		this.signUpType = signUpType;
	}
	public void setSignUpdata(SignUpData signUpdata) {
		this.signUpdata = signUpdata;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
