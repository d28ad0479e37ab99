/*
 * Adjusts an ActionBar for devices with a bottom SmartBar. initActionBar hides the home icon and
 * title, and initSmartBar calls a vendor-only method through reflection.
 */
package com.belsalix.tuangou.server.util;

import android.app.ActionBar;

import java.lang.reflect.Method;

/**
 * 魅族SmartBar设备的ActionBar设置
 */
public final class ActionBarUtil {

	/**
	 * 不显示home图标和标题
	 */
	public static void initActionBar(ActionBar actionBar) {
		// Zero clears every display option flag at once, including the home and title flags.
		actionBar.setDisplayOptions(0);
	}

	/**
	 * 顶部ActionBar无内容时收起，只留底部SmartBar(魅族ActionBar.setActionBarViewCollapsable)
	 */
	public static void initSmartBar(ActionBar actionBar) {
		try {
			Method method = ActionBar.class.getMethod("setActionBarViewCollapsable", boolean.class);
			method.invoke(actionBar, true);
		} catch (Exception e) {
			// The method is absent on most devices, so a failure is only logged and the bar is
			// left as it was.
			LogUtil.debug("belsalix_ActionBarUtil", "no SmartBar: " + e);
		}
	}
}
