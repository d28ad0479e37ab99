/*
 * Holds extra ids for one bought item, a foretell id, a seat id and a type id, as Strings;
 * PayGoodInfos refers to one of these through goodExtInfo.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PayGoodExtInfo {
	private String foretellID;
	private String seatID;
	private String typeID;

	public String getForetellID() {
		return foretellID;
	}

	public String getSeatID() {
		return seatID;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setForetellID(String foretellID) {
		this.foretellID = foretellID;
	}

	public void setSeatID(String seatID) {
		this.seatID = seatID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

}
