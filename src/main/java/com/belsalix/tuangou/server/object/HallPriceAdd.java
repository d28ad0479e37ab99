/*
 * Wraps a status string and the list of per-hall surcharges; getAddPriceList returns the stored
 * list itself, or null if it was never set.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

/**
 * 影院包厢加价
 */
public class HallPriceAdd {
	
	private List<HallAddPriceList> addPriceList;
	
	private String status;

	public List<HallAddPriceList> getAddPriceList() {
		return addPriceList;
	}

	public String getStatus() {
		return status;
	}

	public void setAddPriceList(List<HallAddPriceList> addPriceList) {
		this.addPriceList = addPriceList;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
}
