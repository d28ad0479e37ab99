/*
 * Serializable bean pairing a status and flag with a list of per-film price additions.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class AddPriceCinema implements Serializable{
	
	private String status;
	private String flag;
	
	/**
	 * Null until set; the setter keeps the caller's list, not a copy.
	 */
	private List<AddPriceList> addPriceList;
	
	public List<AddPriceList> getAddPriceList() {
		return addPriceList;
	}
	public String getFlag() {
		return flag;
	}
	
	public String getStatus() {
		return status;
	}
	
	
	
	public void setAddPriceList(List<AddPriceList> addPriceList) {
		this.addPriceList = addPriceList;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
