/*
 * Carries three extra cinema values as strings: remaining forward tickets, the nearest
 * forward-ticket date and the lowest price. CinemaExtInfo and CinemaInfo both hold it as their
 * extension part. No value is parsed, so the date stays in text form until a caller converts it.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class ExtInfo_Ciname implements Serializable{
 
	/**
	 * 剩余期货票
	 */
	private String remainFortell; 
	/**
	 * 最近的期货票日期：(时间格式为:yyyy-MM-ddTHH:mm:ss)
	 */
	private String latelyFortell; 
	/**
	 * 这个影院的最低价
	 */
	private String lowestPrice;
	
	public String getLatelyFortell() {
		return latelyFortell;
	}
	public String getLowestPrice() {
		return lowestPrice;
	}
	public String getRemainFortell() {
		return remainFortell;
	}
	public void setLatelyFortell(String latelyFortell) {
		this.latelyFortell = latelyFortell;
	}
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	public void setRemainFortell(String remainFortell) {
		this.remainFortell = remainFortell;
	} 
	
	
	
}
