/*
 * Maps the user-info reply onto UserSimpleInfo by field name; malformed text throws
 * JsonSyntaxException.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.UserSimpleInfo;

/**
 * 用户信息的解析器: the whole reply is a UserSimpleInfo.
 */
public class UserInfoParser extends JsonParser<UserSimpleInfo> {
	@Override
	public UserSimpleInfo parseJSON(String json) {
		return gson.fromJson(json, UserSimpleInfo.class);
	}
}
