package com.belsalix.tuangou.util;

/**
 * App-wide values of the group-buy screens.
 */
public final class AppConstants {
	/** 当前选中的底部标签 */
	public static int currentTab;

	/** 服务器地址, used when ServerConstants.serverUrl is not set */
	public static final String SERVER_URL = "http://mobileif.example";
}
