/*
 * Serializable holder for a single seat entry, made of row and column ids plus a fee and a price,
 * all strings. ReqSeatLock keeps these entries in a list.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

public class SeatList implements Serializable{
	private String columnId;
	/**
	 * Fee and price are held separately as unparsed strings, and nothing here combines or checks
	 * them.
	 */
	private String fee;
	private String price;
	private String rowId;
	public String getColumnId() {
		return columnId;
	}
	public String getFee() {
		return fee;
	}
	public String getPrice() {
		return price;
	}
	public String getRowId() {
		return rowId;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	
	
	
}
