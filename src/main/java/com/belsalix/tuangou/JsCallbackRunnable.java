/*
 * Keeps the WebView and the script until the runnable is posted. The script must start with
 * javascript: so that loadUrl runs it instead of navigating.
 */
package com.belsalix.tuangou;

import android.webkit.WebView;

/**
 * Runs a javascript: callback on the WebView's own (main) thread; JsBridge is called on the
 * JavaBridge thread.
 */
final class JsCallbackRunnable implements Runnable {
	private final WebView webView;
	private final String script;

	JsCallbackRunnable(WebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public final void run() {
		webView.loadUrl(script);
	}
}
