/*
 * Chrome client that copies the WebView load progress, from 0 to 100, into the given progress bar,
 * then runs the default handling.
 */
package com.belsalix.tuangou;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 加载 WEBVIEW 进度条
 */
final class WebProgressChromeClient extends WebChromeClient {

    final SelectSeatActivity activity;
    private final ProgressBar progressBar;

    WebProgressChromeClient(SelectSeatActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
