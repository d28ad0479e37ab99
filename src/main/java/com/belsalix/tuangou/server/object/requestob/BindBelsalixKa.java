/*
 * Bundles the fields of one bind request as Strings: bind type, channel and client ids, content,
 * session key, type and user name. It implements Serializable and holds only Strings, so it can
 * pass through Java serialization whole, and each field is null until its setter runs.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

public class BindBelsalixKa implements Serializable {
	private String bindType;
	private String channelID;
	private String clientID;
	private String content;
	/**
	 * sessionkey is spelled in lower case here, unlike the sessionKey fields of CardvoucherInfo,
	 * OrderNew and PostPublishFeed.
	 */
	private String sessionkey;
	private String type;
	private String username;

	public String getBindType() {
		return bindType;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getClientID() {
		return clientID;
	}

	public String getContent() {
		return content;
	}

	public String getSessionkey() {
		return sessionkey;
	}

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setBindType(String bindType) {
		this.bindType = bindType;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSessionkey(String sessionkey) {
		this.sessionkey = sessionkey;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
