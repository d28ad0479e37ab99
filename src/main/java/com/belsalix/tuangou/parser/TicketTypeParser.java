/*
 * Gson maps the one-coupon reply onto TuanCinemaInfo by name; malformed text throws
 * JsonSyntaxException.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.TuanCinemaInfo;

/**
 * 单个团购券的解析器: the reply carries one coupon's TuanCinemaInfo fields.
 */
public class TicketTypeParser extends JsonParser<TuanCinemaInfo> {
	@Override
	public TuanCinemaInfo parseJSON(String json) {
		return gson.fromJson(json, TuanCinemaInfo.class);
	}
}
