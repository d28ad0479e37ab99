/*
 * Describes one entry of an order's goods: counts, ids and type as Strings, plus a PayGoodExtInfo
 * reference that stays null until set. goodCounts and goodIDs are single Strings despite their
 * plural names, so how several values are packed into them is left to the caller.
 */
package com.belsalix.tuangou.server.object.requestob;

public class PayGoodInfos {
	private String goodCounts;
	private PayGoodExtInfo goodExtInfo;
	private String goodIDs;
	private String goodType;

	public String getGoodCounts() {
		return goodCounts;
	}

	public PayGoodExtInfo getGoodExtInfo() {
		return goodExtInfo;
	}

	public String getGoodIDs() {
		return goodIDs;
	}

	public String getGoodType() {
		return goodType;
	}

	public void setGoodCounts(String goodCounts) {
		this.goodCounts = goodCounts;
	}

	public void setGoodExtInfo(PayGoodExtInfo goodExtInfo) {
		this.goodExtInfo = goodExtInfo;
	}

	public void setGoodIDs(String goodIDs) {
		this.goodIDs = goodIDs;
	}

	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}

}
