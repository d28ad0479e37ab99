/*
 * Hides the progress bar given at construction once the pay WebView reports a finished page, then
 * lets the default WebViewClient handling run. This class only hides the bar and never makes it
 * visible again.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 支付WebView客户端。
 * 页面加载完成后隐藏进度条。
 */
final class PayWebViewClient extends WebViewClient {

    PayWebViewClient(final PayActivity activity, final ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        this.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    private final PayActivity activity;

    private final ProgressBar progressBar;
}
