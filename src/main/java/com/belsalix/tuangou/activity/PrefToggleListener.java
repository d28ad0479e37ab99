/*
 * Toggle callback made once per switch, each instance with its own key, all writing to
 * SettingActivity's userPrefs.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.customviews.OnToggleChangedListener;

/**
 * A settings switch: saves its state under its preference key.
 */
final class PrefToggleListener implements OnToggleChangedListener {
	final SettingActivity activity;
	final String key;

	PrefToggleListener(SettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onToggleChanged(boolean checked) {
		activity.userPrefs.putBoolean(key, checked);
	}
}
