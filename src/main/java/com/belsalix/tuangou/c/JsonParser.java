/*
 * Abstract base of the reply parsers: each subclass maps JSON text to its own T, mostly through
 * the one shared Gson.
 */
package com.belsalix.tuangou.c;

import com.google.gson.Gson;

/**
 * 解析器的基类: turns the JSON text of a reply into its value object.
 */
public abstract class JsonParser<T> {
	protected static final Gson gson = new Gson();

	/** Returns the parsed reply; malformed text throws. */
	public abstract T parseJSON(String json) throws Exception;
}
