/*
 * Groups the SeatInfo objects of one seat row with that row's ID, a line number and a maximum
 * column. Each field is set on its own, so nothing keeps maxColumn in step with the size of the
 * list.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class SeatLine {
	/**
	 * 列行号
	 */
	private String rowId;
	private int lineNum;
	private int maxColumn;
	private List<SeatInfo> seatInfos;

	public int getLineNum() {
		return lineNum;
	}

	public int getMaxColumn() {
		return maxColumn;
	}

	public String getRowId() {
		return rowId;
	}

	public List<SeatInfo> getSeatInfos() {
		return seatInfos;
	}

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public void setMaxColumn(int maxColumn) {
		this.maxColumn = maxColumn;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setSeatInfos(List<SeatInfo> seatInfos) {
		this.seatInfos = seatInfos;
	}

}
