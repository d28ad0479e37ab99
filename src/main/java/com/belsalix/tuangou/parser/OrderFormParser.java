/*
 * Maps the order-submit reply onto TuanResult with the shared Gson; malformed text throws
 * JsonSyntaxException.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.order.TuanResult;

/**
 * 提交团购订单的解析器: the whole reply is a TuanResult.
 */
public class OrderFormParser extends JsonParser<TuanResult> {
	@Override
	public TuanResult parseJSON(String json) {
		return gson.fromJson(json, TuanResult.class);
	}
}
