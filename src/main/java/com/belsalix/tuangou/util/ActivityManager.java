/*
 * Keeps a static list of open Activities that callers add to and remove from. finishAll finishes
 * each one that is not already finishing and then empties the list. Every member is static, so the
 * singleton instance holds no state.
 */
package com.belsalix.tuangou.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Stack of the open screens, so that exiting the app can finish them all.
 */
public final class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	private static final List<Activity> activities = new LinkedList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有Activity */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
