/*
 * Serializable bean for one advertisement. Its fields are all strings, set and returned unchanged,
 * with no parsing or validation.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class AdInfo implements Serializable {

	private String adType;
	/**
	 * goDate and deadLine stay raw text; nothing here parses them or checks their order.
	 */
	private String goDate;
	private String deadLine;
	/**
	 * Held as a string, so any count must be parsed by the caller.
	 */
	private String displayTimes;

	/**
	 * The hit fields are stored exactly as set, with no check.
	 */
	private String hitPosition;
	private String adHitType;
	private String hitPic;
	private String adResUrl;
	private String adValue;
	private String adPic;

	public String getAdHitType() {
		return adHitType;
	}

	public String getAdPic() {
		return adPic;
	}

	public String getAdResUrl() {
		return adResUrl;
	}

	public String getAdType() {
		return adType;
	}

	public String getAdValue() {
		return adValue;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public String getDisplayTimes() {
		return displayTimes;
	}

	public String getGoDate() {
		return goDate;
	}

	public String getHitPic() {
		return hitPic;
	}

	public String getHitPosition() {
		return hitPosition;
	}

	public void setAdHitType(String adHitType) {
		this.adHitType = adHitType;
	}

	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}

	public void setAdResUrl(String adResUrl) {
		this.adResUrl = adResUrl;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setAdValue(String adValue) {
		this.adValue = adValue;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setDisplayTimes(String displayTimes) {
		this.displayTimes = displayTimes;
	}

	public void setGoDate(String goDate) {
		this.goDate = goDate;
	}

	public void setHitPic(String hitPic) {
		this.hitPic = hitPic;
	}

	public void setHitPosition(String hitPosition) {
		this.hitPosition = hitPosition;
	}

}
