/*
 * Wraps the "Common" preferences file with typed getters and setters. Every put commits at once
 * through the single editor created in the constructor, so each write is synchronous.
 */
package com.belsalix.tuangou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好工具类: every instance reads and writes the shared private "Common" file.
 */
public final class PreferenceHelper {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceHelper(Context context) {
		prefs = context.getSharedPreferences("Common", Context.MODE_PRIVATE);
		// The one editor is reused for all puts; because each put commits at once, no change is
		// left pending after the call.
		editor = prefs.edit();
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
}
