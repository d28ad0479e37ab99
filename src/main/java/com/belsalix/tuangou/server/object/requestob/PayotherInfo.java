/*
 * Holds the extra ids sent with a payment: agent, channel and client ids plus two cps values, all
 * as Strings. OrderNew keeps one of these as otherInfo; fields are null until set and setters
 * accept any value, null included.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PayotherInfo {
	private String agentID;
	private String channelID;
	private String clientID;
	private String cpsAttch;
	private String cpsID;

	public String getAgentID() {
		return agentID;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCpsAttch() {
		return cpsAttch;
	}

	public String getCpsID() {
		return cpsID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setCpsAttch(String cpsAttch) {
		this.cpsAttch = cpsAttch;
	}

	public void setCpsID(String cpsID) {
		this.cpsID = cpsID;
	}

}
