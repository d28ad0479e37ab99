/*
 * Describes one sellable item at a cinema: its ids, type code, prices, validity window, stock,
 * display strings, related goods and extension data. Every value is kept as a string exactly as
 * set, prices and times included, so no method parses, validates or converts anything. A setter
 * stores its argument, and the matching getter returns that same reference. Only toString does
 * real work, joining a subset of the fields into one line.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CinemaGoodInfo implements Serializable{

	/**
	 * 影院ID
	 */
	private String cinemaID; 
	/**
	 * 商品ID：ams的模板作为商品ID，默认是存在影院里，和购买的商品ID一致
	 */
	private String goodsId; 
	/**
	 * 商品类型：通用(1)，电影票(2),电影卡（3）
	 */
 
	private String goodsType; 
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 商品名称：电影票是电影名称
	 */
 
	private String goodsName; 
	
	
	/**
	 * 市场价格：电影票原价
	 */
	private String marketPrice;
	
	/**
	 *商品有效开始时效：(时间格式为:yyyy-MM-ddTHH:mm:ss)
	 */
	private String effectiveBeginTime; 
	/**
	 * 商品有效结束时效：(时间格式为:yyyy-MM-ddTHH:mm:ss)
	 */
	private String effectiveEndTime; 				
	/**
	 * 	库存：-1表示有库存，其他数字表示库存为0
	 */
	private String inventory;
	
	/**
	 * 7日内：1表示是；0表示不是，默认是0
	 */
	 
	private String effectiveDays; 
	/**
	 * 赠品图标列表：支持商品有多个优惠标示（信用卡），例如：银行优惠(0),信用卡优惠(1),学生优惠价(2),
	 */
  
	private String[] specialInfo;
	/**
	 * 商品描述
	 */
	private String[] descs;
	
	/**
	 * 影片活动ID，仅仅在电影是团购的对应字段中有效
	 */
	private String activeID;
	
	/**
	 * Held by reference and null until setRelateGoodsInfo is called.
	 */
	private List<RelateGoodsInfo> relateGoodsInfo;

	/**
	 * Null until setGoodExtInfo is called. Nothing here fills it from the other fields.
	 */
	private GoodExtInfo goodExtInfo;
	

	public String getActiveID() {
		return activeID;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing to its elements changes this object.
	 */
	public String[] getDescs() {
		return descs;
	}

	public String getEffectiveBeginTime() {
		return effectiveBeginTime;
	}

	public String getEffectiveDays() {
		return effectiveDays;
	}

	public String getEffectiveEndTime() {
		return effectiveEndTime;
	}

	public GoodExtInfo getGoodExtInfo() {
		return goodExtInfo;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	
	public String getInventory() {
		return inventory;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPrice() {
		return price;
	}

	public List<RelateGoodsInfo> getRelateGoodsInfo() {
		return relateGoodsInfo;
	}

	/**
	 * Same as getDescs: the array is shared with this object, not copied.
	 */
	public String[] getSpecialInfo() {
		return specialInfo;
	}

	public void setActiveID(String activeID) {
		this.activeID = activeID;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setDescs(String[] descs) {
		this.descs = descs;
	}

	public void setEffectiveBeginTime(String effectiveBeginTime) {
		this.effectiveBeginTime = effectiveBeginTime;
	}

	public void setEffectiveDays(String effectiveDays) {
		this.effectiveDays = effectiveDays;
	}

	public void setEffectiveEndTime(String effectiveEndTime) {
		this.effectiveEndTime = effectiveEndTime;
	}

	public void setGoodExtInfo(GoodExtInfo goodExtInfo) {
		this.goodExtInfo = goodExtInfo;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRelateGoodsInfo(List<RelateGoodsInfo> relateGoodsInfo) {
		this.relateGoodsInfo = relateGoodsInfo;
	}

	public void setSpecialInfo(String[] specialInfo) {
		this.specialInfo = specialInfo;
	}

	/**
	 * Joins cinemaID, goodsId (labelled goodsID), goodsType, price, goodsName, marketPrice,
	 * effectiveEndTime and the two arrays into one line. Arrays.toString prints a null array as
	 * "null" and otherwise lists its elements, for example "[a, b]". The other fields, such as
	 * effectiveBeginTime, inventory, effectiveDays and activeID, do not appear.
	 */
	@Override
	public String toString() {
		return "CinemaGoodInfo [cinemaID=" + cinemaID + ", goodsID=" + goodsId
				+ ", goodsType=" + goodsType + ", price=" + price
				+ ", goodsName=" + goodsName + ", marketPrice=" + marketPrice
				+ ", effectiveEndTime=" + effectiveEndTime + ", specialInfo="
				+ Arrays.toString(specialInfo) + ", descs=" + Arrays.toString(descs) + "]";
	}
	
	
}
