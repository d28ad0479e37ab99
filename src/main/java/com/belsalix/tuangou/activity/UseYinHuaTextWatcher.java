/*
 * Watches the count field of UseYinHuaActivity and recomputes the price after every edit.
 */
package com.belsalix.tuangou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the amount shown as the count is typed.
 */
final class UseYinHuaTextWatcher implements TextWatcher {
	final UseYinHuaActivity activity;

	UseYinHuaTextWatcher(UseYinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires on every change, including deletions and pastes; the other two hooks do nothing.
		activity.refreshPrice();
	}
}
