/*
 * Copies each WebView load-progress value into the progress bar supplied at construction, then
 * passes the event on to the default WebChromeClient handling.
 */
package com.belsalix.tuangou;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class PayWebChromeClient extends WebChromeClient {

    /**
     * The bar is passed in directly rather than read from the activity on each event.
     */
    PayWebChromeClient(final PayActivity activity, final ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        this.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    private final PayActivity activity;

    private final ProgressBar progressBar;
}
