/*
 * Parses the order-list reply with one Gson call into MyOrderList, whose extra tuanList travels
 * beside the inherited order fields.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.order.MyOrder;
import com.belsalix.tuangou.vo.order.MyOrderBrief;

import java.util.List;

/**
 * 我的订单的解析器. The reply is a MyOrder with its "orderList", plus the coupons those orders
 * belong to in "tuanList", joined on tuanId.
 */
public class MyOrderParser extends JsonParser<MyOrderParser.MyOrderList> {

	/**
	 * Extends MyOrder, so one Gson pass fills the inherited order fields and this tuanList from
	 * the same JSON object.
	 */
	public static class MyOrderList extends MyOrder {
		public List<MyOrderBrief> tuanList;
	}

	@Override
	public MyOrderList parseJSON(String json) {
		return gson.fromJson(json, MyOrderList.class);
	}
}
