/*
 * Maps the version-check reply onto UpdateInfo by field name; malformed text throws
 * JsonSyntaxException.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.UpdateInfo;

/**
 * 版本更新信息的解析器: the whole reply is an UpdateInfo.
 */
public class UpdateInfoParser extends JsonParser<UpdateInfo> {
	@Override
	public UpdateInfo parseJSON(String json) {
		return gson.fromJson(json, UpdateInfo.class);
	}
}
