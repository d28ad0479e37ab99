/*
 * Pairs a status string with a list of LimitList entries; neither is validated, and the list stays
 * null until set, with the setter keeping the caller's list reference.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class MarketPriceAdd {

	private List<LimitList> limitList;

	private String status;

	public List<LimitList> getLimitList() {
		return limitList;
	}

	public String getStatus() {
		return status;
	}

	public void setLimitList(List<LimitList> limitList) {
		this.limitList = limitList;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
