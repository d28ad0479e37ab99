/*
 * Serializable pair of good and total review counts kept as strings, with public fields and
 * accessors; no ratio is computed here.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

public class Recommend implements Serializable {
	
	public String good;//好评数
	public String total;//总评数
	public Recommend() {
		super();
	}
	public String getGood() {
		return good;
	}
	public String getTotal() {
		return total;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
