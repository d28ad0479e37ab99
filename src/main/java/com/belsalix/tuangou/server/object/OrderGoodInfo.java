/*
 * Describes one item of an order: id, name, count, consume code, expiry, used count, type and
 * sub-type, plus an optional OrderExtInfo; toString gives a short summary for logs.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class OrderGoodInfo implements Serializable{
	
	private String goodID;//项目ID
	private String goodName;//项目名称
	private String goodsCount;//项目数量	
	private String confirmCode;//消费码
	private String deadTime;//过期时间
	/**
	 * usedCount and goodsCount are both strings, so working out the remaining uses means parsing
	 * each; for example, goodsCount 3 and usedCount 1 leave 2.
	 */
	private String usedCount;//已经消费次数	
	private String goodType;//项目类型	
	private String ticketType;//子项目类型
	/*ticketType	
	0	普通票	
	1	套餐票
	2   无价格影票
	3   特价票（秒杀）*/
	private OrderExtInfo extInfo;
	
	public String getConfirmCode() {
		return confirmCode;
	}
	public String getDeadTime() {
		return deadTime;
	}
	public OrderExtInfo getExtInfo() {
		return extInfo;
	}
	public String getGoodID() {
		return goodID;
	}
	public String getGoodName() {
		return goodName;
	}
	public String getGoodType() {
		return goodType;
	}
	public String getGoodsCount() {
		return goodsCount;
	}
	/**
	 * Returns the raw code; the mapping listed above the field is not applied here.
	 */
	public String getTicketType() {
		return ticketType;
	}
	public String getUsedCount() {
		return usedCount;
	}
	public void setConfirmCode(String confirmCode) {
		this.confirmCode = confirmCode;
	}
	public void setDeadTime(String deadTime) {
		this.deadTime = deadTime;
	}
	public void setExtInfo(OrderExtInfo extInfo) {
		this.extInfo = extInfo;
	}
	public void setGoodID(String goodID) {
		this.goodID = goodID;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public void setUsedCount(String usedCount) {
		this.usedCount = usedCount;
	}
	
	@Override
	public String toString() {
		// The text is labelled OrderList rather than with this class name, and it leaves out
		// goodsCount, ticketType and extInfo, so those fields don't show when the object is
		// printed.
		return "OrderList [goodID=" + goodID + ", goodType=" + goodType
				+ ", goodName=" + goodName + ", confirmCode=" + confirmCode
				+ ", usedCount=" + usedCount  + ", deadTime=" + deadTime + "]";
	}
}
