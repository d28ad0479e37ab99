/*
 * Parses the city coupon-cinema reply with one Gson call into a plain holder that carries both
 * lists and the status fields side by side.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.CityTuanCinema;
import com.belsalix.tuangou.vo.TuanCinemaInfo;

import java.util.List;

/**
 * 城市团购影院的解析器. The reply holds the city's cinemas in "cinemaList" and their coupons in
 * "tuanList".
 */
public class TuanCinemaParser extends JsonParser<TuanCinemaParser.TuanCinemaList> {

	/**
	 * Gson fills these public fields by name; result, errorMsg and timeNow stay the raw strings
	 * the server sent.
	 */
	public static class TuanCinemaList {
		public String result;
		public String errorMsg;
		public String timeNow;
		public List<CityTuanCinema> cinemaList;
		public List<TuanCinemaInfo> tuanList;
	}

	@Override
	public TuanCinemaList parseJSON(String json) {
		return gson.fromJson(json, TuanCinemaList.class);
	}
}
