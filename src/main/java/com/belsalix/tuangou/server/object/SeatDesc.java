/*
 * Carries only a row ID and a column ID as strings; it is Serializable so that a TicketInfo
 * holding a list of these can be serialized whole.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class SeatDesc implements Serializable {

	private String columnId;// 列ID
	private String rowId;// 行ID

	public String getColumnId() {
		return columnId;
	}

	public String getRowId() {
		return rowId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

}
