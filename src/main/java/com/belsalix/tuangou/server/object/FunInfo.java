/*
 * Holds one combined sale item: its picture URL, number, info text and the name of the goods it
 * belongs to, all plain strings passed through unchanged.
 */
package com.belsalix.tuangou.server.object;

/**
 * 联合卖品:Object
 */
public class FunInfo {

	private String picUrl;//联合卖品图片url

	private String no;//联合卖品编号
	
	private String info;//联合卖品信息 

	private String funName;// 联合卖品所属商品 商品名字

	
	public String getFunName() {
		return funName;
	}

	public String getInfo() {
		return info;
	}

	public String getNo() {
		return no;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
