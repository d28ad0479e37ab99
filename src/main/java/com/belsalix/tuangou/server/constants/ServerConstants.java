package com.belsalix.tuangou.server.constants;

/**
 * Not final, so it stays null until assigned elsewhere.
 */
public final class ServerConstants {
	// 服务器接口地址: the system property tuangou.serverUrl, else the environment variable
	// TUANGOU_SERVER_URL (e.g. http://localhost:8080). Null keeps the code's own hosts.
	public static String serverUrl = getServerUrl();

	// 渠道号, sent as agentID; the same value as the UMENG_CHANNEL meta-data
	public static final String AGENT_ID = "0-sampleshop";

	/**
	 * Reads the server address again, since the setting may be made after this class is loaded,
	 * and keeps it in serverUrl. With neither setting present, serverUrl stays as it is.
	 */
	public static String getServerUrl() {
		String url = System.getProperty("tuangou.serverUrl");
		if (url == null) {
			url = System.getenv("TUANGOU_SERVER_URL");
		}
		if (url != null) {
			serverUrl = url;
		}
		return serverUrl;
	}
}
