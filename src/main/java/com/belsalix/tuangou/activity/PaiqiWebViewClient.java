/*
 * WebView client for the showtimes page.
 */
package com.belsalix.tuangou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the showtimes page in the same WebView.
 */
final class PaiqiWebViewClient extends WebViewClient {
	final PaiqiActivity activity;

	PaiqiWebViewClient(PaiqiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl marks the link as handled here, keeping navigation inside
		// this WebView.
		return true;
	}
}
