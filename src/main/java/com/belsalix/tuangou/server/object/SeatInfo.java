/*
 * Describes one seat in a seat map. The eight @Expose fields are the ones that a Gson instance
 * built with excludeFieldsWithoutExposeAnnotation reads and writes, while noSeat and textView are
 * local state set by the app. Row and column numbers are strings here, unlike the int ones in
 * Seat, so callers must parse them before doing arithmetic.
 */
package com.belsalix.tuangou.server.object;

import android.widget.TextView;

import com.google.gson.annotations.Expose;

public class SeatInfo {

	@Expose
	private String realtimeFlag;// 是否可以网订
	@Expose
	private String rowNum;// 所在行数，系统使用，用于验票，界面显示
	@Expose
	private String columnNum;// 所在列数，系统使用，用于验票，界面显示
	@Expose
	private String rowId;// 排ID 行ID
	@Expose
	private String damagedFlag;// 是否损坏
	@Expose
	private String loveIndex; // 座位的属性
	@Expose
	private String columnId;// 列ID
	@Expose
	private String sectionId;// 排数
	private boolean noSeat; // 是否有座位
	private TextView textView;

	public String getColumnId() {
		return columnId;
	}

	public String getColumnNum() {
		return columnNum;
	}

	public String getDamagedFlag() {
		return damagedFlag;
	}

	public String getLoveIndex() {
		return loveIndex;
	}

	public String getRealtimeFlag() {
		return realtimeFlag;
	}

	public String getRowId() {
		return rowId;
	}

	public String getRowNum() {
		return rowNum;
	}

	public String getSectionId() {
		return sectionId;
	}

	public TextView getTextView() {
		return textView;
	}

	public boolean isNoSeat() {
		return noSeat;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnNum(String columnNum) {
		this.columnNum = columnNum;
	}

	public void setDamagedFlag(String damagedFlag) {
		this.damagedFlag = damagedFlag;
	}

	public void setLoveIndex(String loveIndex) {
		this.loveIndex = loveIndex;
	}

	public void setNoSeat(boolean noSeat) {
		this.noSeat = noSeat;
	}

	public void setRealtimeFlag(String realtimeFlag) {
		this.realtimeFlag = realtimeFlag;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public String toString() {
		// Prints six of the ten fields; damagedFlag, loveIndex, sectionId and textView are left
		// out.
		return "SeatInfo [rowId=" + rowId + ", columnId=" + columnId
				+ ", columnNum=" + columnNum + ", rowNum=" + rowNum
				+ ", realtimeFlag=" + realtimeFlag + ", noSeat=" + noSeat + "]";
	}

}
