/*
 * Maps reply fields onto LoginResult by name through the base class's shared Gson; fields missing
 * from the JSON are left unset.
 */
package com.belsalix.tuangou.parser;

import com.belsalix.tuangou.c.JsonParser;
import com.belsalix.tuangou.vo.LoginResult;

/**
 * 登录结果的解析器: the whole reply is a LoginResult (login, third-party login, registration step 2).
 */
public class LoginParser extends JsonParser<LoginResult> {
	@Override
	public LoginResult parseJSON(String json) {
		return gson.fromJson(json, LoginResult.class);
	}
}
