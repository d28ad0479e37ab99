/*
 * Holds the strings for publishing one feed item: the content, a publish type, the target id and
 * target type it points at, and the sender's user name and session key. The class has only the
 * default constructor and plain accessors, so a caller sets each field itself and any field left
 * unset reads back as null.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PostPublishFeed {
	private String content;
	private String publishType;
	private String sessionKey;
	private String targetId;
	private String targetType;
	private String userName;

	public String getContent() {
		return content;
	}

	public String getPublishType() {
		return publishType;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getUserName() {
		return userName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
