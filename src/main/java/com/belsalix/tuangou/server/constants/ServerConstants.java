package com.belsalix.tuangou.server.constants;

/**
 * Not final, so it stays null until assigned elsewhere.
 */
public final class ServerConstants {
	// 服务器接口地址
	public static String serverUrl;
}
