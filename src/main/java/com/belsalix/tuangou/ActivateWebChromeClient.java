/*
 * Mirrors the WebView's load progress onto the activation activity's progress bar, writing each
 * reported value before passing the event on to the default WebChromeClient handling.
 */
package com.belsalix.tuangou;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 激活页WebChromeClient。
 * 拦截WebView的进度变化事件，更新进度条显示。
 */
final class ActivateWebChromeClient extends WebChromeClient {

    /**
     * Keeps the activity so its progressBar field can be reached on every progress event.
     */
    ActivateWebChromeClient(final ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

        this.activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    private final ActivateActivity activity;
}
