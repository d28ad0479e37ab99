/*
 * Gson maps the reply's fields onto vo.City by name; malformed text throws JsonSyntaxException out
 * of parseJSON.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.City;

/**
 * 城市列表的解析器: the whole reply is a City with its cityList.
 */
public class CityListParser extends JsonParser<City> {
	@Override
	public City parseJSON(String json) {
		return gson.fromJson(json, City.class);
	}
}
