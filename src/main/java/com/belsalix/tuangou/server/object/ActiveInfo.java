/*
 * Serializable holder for one activity-list response: the result fields are strings and activeList
 * holds ActiveList entries, all stored as given with no checks.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class ActiveInfo implements Serializable {

	private String result;
	private String resultMsg;
	private String resultCode;
	/**
	 * Kept as raw text; nothing here parses it.
	 */
	private String timeNow;

	/**
	 * Null until setActiveList is called; the setter keeps the caller's list itself, so later
	 * changes to that list show here.
	 */
	private List<ActiveList> activeList;

	public List<ActiveList> getActiveList() {
		return activeList;
	}

	public String getResult() {
		return result;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getTimeNow() {
		return timeNow;
	}

	public void setActiveList(List<ActiveList> activeList) {
		this.activeList = activeList;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

}
