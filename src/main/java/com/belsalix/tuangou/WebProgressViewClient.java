/*
 * WebViewClient that hides the given progress bar once a page finishes loading, then runs the
 * default handling. Nothing here makes the bar visible again, so it stays hidden for later pages
 * in this view.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 页面加载完成后隐藏进度条
 */
final class WebProgressViewClient extends WebViewClient {

    final SelectSeatActivity activity;
    private final ProgressBar progressBar;

    /**
     * Instantiates a new web progress view client.
     *
     * @param progressBar the progress bar
     */
    WebProgressViewClient(SelectSeatActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

}
