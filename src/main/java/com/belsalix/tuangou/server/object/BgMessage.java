/*
 * Serializable bean for one message with an ID, type, validity and content, all strings.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class BgMessage implements Serializable{
	
	private String flagId;
	private String type;
	/**
	 * Kept as raw text; no expiry logic is applied here.
	 */
	private String validity;
	private String content;
	public String getContent() {
		return content;
	}
	public String getFlagId() {
		return flagId;
	}
	public String getType() {
		return type;
	}
	public String getValidity() {
		return validity;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}
	public void setType(String type) {
		this.type = type;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}
	
	
}
