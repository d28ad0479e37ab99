/*
 * Maps the verification-code reply onto RegisterResult by field name; bad JSON makes Gson throw.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.RegisterResult;

/**
 * 注册第一步(发送验证码)的解析器: the whole reply is a RegisterResult.
 */
public class RegisterParser extends JsonParser<RegisterResult> {
	@Override
	public RegisterResult parseJSON(String json) {
		return gson.fromJson(json, RegisterResult.class);
	}
}
