/*
 * Makes Back step through WebView history while any exists, instead of leaving the activity.
 */
package com.belsalix.tuangou;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final WebActivity activity;

	BackKeyListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& activity.webView.canGoBack()) {
			// Both key down and key up are consumed, but only key down navigates, so one press
			// goes back one page.
			result = true;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				activity.webView.goBack();
		}
		return result;
	}
}
