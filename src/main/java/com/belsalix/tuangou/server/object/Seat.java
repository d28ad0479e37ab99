/*
 * Holds one seat's data as plain mutable properties: cinema, hall, section and show identifiers,
 * the row and column both as string IDs and as int numbers, hall width and height as strings, a
 * seat type code, and a TextView that a caller may attach to draw the seat. Every setter stores
 * its argument as given with no checks, so a field reads null, or 0 for the ints, until it is set.
 * toString prints every field except textView, which keeps widget state out of logged text.
 */
package com.belsalix.tuangou.server.object;

import android.widget.TextView;

public class Seat {
	private String damagedFlag;

	private String hallheight;

	private String hallId;

	private String rowId;

	/**
	 * A reference to an Android view rather than data; the setter stores the reference itself, so
	 * the seat and the screen share the same widget object.
	 */
	private TextView textView;

	private String cinemaId;

	private String columnId;

	private String loveIndex;

	private String foretellId;

	/**
	 * hallwidth and hallheight are strings, so a caller that needs sizes must parse them and
	 * handle null or non-numeric text.
	 */
	private String hallwidth;

	/**
	 * seatType, columnNum and rowNum are the only int fields and default to 0, so a 0 cannot tell
	 * an unset seat from a real zero value.
	 */
	private int seatType;

	private int columnNum;

	private int rowNum;

	private String sectionId;

	private String showdate;

	private String date;

	public String getCinemaId() {
		return cinemaId;
	}

	public String getColumnId() {
		return columnId;
	}

	public int getColumnNum() {
		return columnNum;
	}

	public String getDamagedFlag() {
		return damagedFlag;
	}

	public String getDate() {
		return date;
	}

	public String getForetellId() {
		return foretellId;
	}

	public String getHallId() {
		return hallId;
	}

	public String getHallheight() {
		return hallheight;
	}

	public String getHallwidth() {
		return hallwidth;
	}

	public String getLoveIndex() {
		return loveIndex;
	}

	public String getRowId() {
		return rowId;
	}

	public int getRowNum() {
		return rowNum;
	}

	public int getSeatType() {
		return seatType;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getShowdate() {
		return showdate;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
	}

	public void setDamagedFlag(String damagedFlag) {
		this.damagedFlag = damagedFlag;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}

	public void setHallheight(String hallheight) {
		this.hallheight = hallheight;
	}

	public void setHallwidth(String hallwidth) {
		this.hallwidth = hallwidth;
	}

	public void setLoveIndex(String loveIndex) {
		this.loveIndex = loveIndex;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public void setSeatType(int seatType) {
		this.seatType = seatType;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public String toString() {
		return "Seat [cinemaId=" + cinemaId + ", hallId=" + hallId
				+ ", rowId=" + rowId + ", rowNum=" + rowNum + ", columnId="
				+ columnId + ", columnNum=" + columnNum + ", damagedFlag="
				+ damagedFlag + ", loveIndex=" + loveIndex + ", seatType="
				+ seatType + ", foretellId=" + foretellId + ", showdate="
				+ showdate + ", hallwidth=" + hallwidth + ", hallheight="
				+ hallheight + ", sectionId=" + sectionId + ", date=" + date
				+ "]";
	}

}
