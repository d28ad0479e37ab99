/*
 * Chrome client for the showtimes WebView; PaiqiActivity's progressBar is driven straight from the
 * WebView's progress callbacks.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress, hiding the bar once the page is complete.
 */
final class PaiqiWebChromeClient extends WebChromeClient {
	final PaiqiActivity activity;

	PaiqiWebChromeClient(PaiqiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100 the bar is removed from the layout with GONE; any later progress below 100, such
		// as a new page, shows it again.
		activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}
