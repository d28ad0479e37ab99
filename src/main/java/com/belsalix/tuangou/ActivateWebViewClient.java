/*
 * Hides the owning activity's progress bar once a page in the web view finishes loading, then lets
 * the base client run its own page-finished handling.
 */
package com.belsalix.tuangou;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActivateWebViewClient extends WebViewClient {

    final ActivateActivity activity;

    ActivateWebViewClient(ActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
