/*
 * Describes one order with its business, name, goods id and count, date, status and platform as
 * strings, plus a list of OrderGoodInfo items and a MyorderNew_PayInfo holding the fee and payment
 * type. It is a plain container: the setters store references as given and the getters return them
 * unchanged.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class MyOrderNew implements Serializable{
	
	private String businessName;//商家名称
	private String businessID;//商家ID
	private String orderId;//订单ID
	private String orderName;//项目名称
	private String goodsID;//项目代码（当是排期项目时）		
	/**
	 * This order-level goodsCount is a separate field from the goodsCount inside each
	 * OrderGoodInfo; nothing here sums the items into it.
	 */
	private String goodsCount;//数量
	private String orderDate;//下单时间
	private String orderStatus;//订单状态
	private String orderPlatform;//平台	
	//goodsType	排期项目：0		
	//打包台：5007		
	//特殊：9999,去默认勾
	private List<OrderGoodInfo> goodsInfo;//产品信息
	/**
	 * Null until setPayInfo is called, so reading the fee needs a null check on this object first.
	 */
	private MyorderNew_PayInfo payInfo;//支付信息

	public MyorderNew_PayInfo getPayInfo() {
		return payInfo;
	}
	public String getBusinessID() {
		return businessID;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getGoodsCount() {
		return goodsCount;
	}
	public String getGoodsID() {
		return goodsID;
	}
	public List<OrderGoodInfo> getGoodsInfo() {
		return goodsInfo;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderName() {
		return orderName;
	}
	public String getOrderPlatform() {
		return orderPlatform;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setPayInfo(MyorderNew_PayInfo payInfo) {
		this.payInfo = payInfo;
	}
	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	/**
	 * The list reference is kept as given, so items the caller adds later also appear here.
	 */
	public void setGoodsInfo(List<OrderGoodInfo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public void setOrderPlatform(String orderPlatform) {
		this.orderPlatform = orderPlatform;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
