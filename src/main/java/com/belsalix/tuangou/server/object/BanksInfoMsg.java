/*
 * Serializable bean for one bank entry and its display text, with string fields stored as given.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class BanksInfoMsg implements Serializable{
	
	/**
	 * A string ID; compare with equals.
	 */
	private String bankID;
	private String bankName;
	private String bankMemberOf;
	private String displayInfo;
	/**
	 * Raw text; nothing here parses it as a time.
	 */
	private String displayTime;
	
	public String getBankID() {
		return bankID;
	}
	public String getBankMemberOf() {
		return bankMemberOf;
	}
	public String getBankName() {
		return bankName;
	}
	public String getDisplayInfo() {
		return displayInfo;
	}
	public String getDisplayTime() {
		return displayTime;
	}
	public void setBankID(String bankID) {
		this.bankID = bankID;
	}
	public void setBankMemberOf(String bankMemberOf) {
		this.bankMemberOf = bankMemberOf;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setDisplayInfo(String displayInfo) {
		this.displayInfo = displayInfo;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	
}
