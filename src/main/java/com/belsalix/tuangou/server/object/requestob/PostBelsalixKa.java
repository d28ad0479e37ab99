/*
 * Write-only holder of a card query: four string fields are set through setters, and no getters
 * are declared. Any field that is never set stays null, and how content is read depends on the
 * value in type.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

/**
 * Card query request. type "1": content is the encrypted card code; "2": the
 * encrypted card number and password. channelID and clientID are set by ServerApi.queryCard.
 */
public class PostBelsalixKa implements Serializable {
	private String type;
	private String content;
	private String channelID;
	private String clientID;

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

}
