/*
 * Holds an order-list reply: result, server time, error message and a list of OrderList entries.
 */
package com.belsalix.tuangou.vo.order;

import java.io.Serializable;
import java.util.List;

public class MyOrder  implements Serializable {
	
	private String result;
	
	private String timeNow;
	
	private String errorMsg;
	
	/**
	 * The list is stored and returned by reference with no copy, and is null until setOrderList
	 * runs.
	 */
	private List<OrderList> orderList;

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<OrderList> getOrderList() {
		return orderList;
	}

	public String getResult() {
		return result;
	}

	public String getTimeNow() {
		return timeNow;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setOrderList(List<OrderList> orderList) {
		this.orderList = orderList;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

}
