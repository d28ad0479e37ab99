/*
 * Reads the server clock from the timeNow field; unlike the other parsers it uses org.json, which
 * throws JSONException when the field is missing.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;

import org.json.JSONObject;

import java.text.SimpleDateFormat;

/**
 * 服务器时间的解析器: reads "timeNow" of the reply, as epoch milliseconds or as
 * "yyyy-MM-dd HH:mm:ss", and returns it in milliseconds.
 */
public class ServerTimeParser extends JsonParser<Long> {
	@Override
	public Long parseJSON(String json) throws Exception {
		return parseTime(new JSONObject(json).getString("timeNow"));
	}

	/** "1700000000000" or "2023-11-15 06:13:20" to milliseconds. */
	public static long parseTime(String time) throws Exception {
		time = time.trim();
		// Digits only go straight to Long; other text is read in the device's default time zone
		// and throws ParseException when malformed.
		if (time.matches("\\d+")) {
			return Long.parseLong(time);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}
}
