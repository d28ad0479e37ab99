/*
 * Holds one order-list record: user id, order type, page, the OrderList entries and a
 * login-failure flag; toString prints only the first three values.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class MyOrder implements Serializable{
	
	private String userId;
	private String orderType;
	private String page;
	private List<OrderList> orderList;
	/**
	 * 用于标识使用旧订单登陆时失败 true 仍然使用老的token false 使用新的token登陆成功
	 */
	private boolean isLoginerr;
	
	public List<OrderList> getOrderList() {
		return orderList;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getPage() {
		return page;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * The accessors drop the is prefix of the field name, so bean tools see a property named
	 * loginerr; the primitive field reads false until it is set.
	 */
	public boolean isLoginerr() {
		return isLoginerr;
	}
	public void setLoginerr(boolean isLoginerr) {
		this.isLoginerr = isLoginerr;
	}
	public void setOrderList(List<OrderList> orderList) {
		this.orderList = orderList;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "MyOrder [userId=" + userId + ", orderType=" + orderType + ", page=" + page;
	}

}
