/*
 * Mirrors WebView load progress, reported from 0 to 100, onto WebActivity's progress bar;
 * WebPageClient shows and hides that bar at page start and finish.
 */
package com.belsalix.tuangou;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeProgressClient extends WebChromeClient {
	final WebActivity activity;

	WebChromeProgressClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		super.onProgressChanged(view, progress);
	}
}
