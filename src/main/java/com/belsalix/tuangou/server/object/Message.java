/*
 * Serializable record of one pushed message: its id, its validity text, a position code choosing
 * where it leads, and a flag marking whether it was shown, all kept as strings.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/*
 * 云推送信息的实体类
 */
public class Message implements Serializable{
	
	private String newMessageID;//消息id
	/**
	 * Validity is kept as text, so checking expiry means first parsing it in the format noted
	 * here.
	 */
	private String newMessageValidity;//消息的有效期 1970-01-01 00:00:00
	private String positionID;//1 商家详情 2 项目详情 3 地址列表 4 领取优惠券 5 指定链接 6 订单信息 7 团购分类界面 8 展示优惠券,不分类型
	private String hasUsed;//是否显示过  0 没显示过 1显示过
	
	
	public String getHasUsed() {
		return hasUsed;
	}
	public void setHasUsed(String hasUsed) {
		this.hasUsed = hasUsed;
	}
	public void setNewMessageID(String newMessageID) {
		this.newMessageID = newMessageID;
	}
	public void setNewMessageValidity(String newMessageValidity) {
		this.newMessageValidity = newMessageValidity;
	}
	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}
	public String getNewMessageID() {
		return newMessageID;
	}
	public String getNewMessageValidity() {
		return newMessageValidity;
	}
	public String getPositionID() {
		return positionID;
	}

}
