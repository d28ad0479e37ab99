/*
 * WebView client for PlayerActivity that shows the given progress dialog when a page starts
 * loading and dismisses it when the page finishes.
 */
package com.belsalix.tuangou;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient
{
  final PlayerActivity activity;
  private final ProgressDialog dialog;

  PlayerWebViewClient(PlayerActivity activity, ProgressDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onPageFinished(WebView view, String url)
  {
    this.dialog.dismiss();
    super.onPageFinished(view, url);
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.dialog.show();
    super.onPageStarted(view, url, favicon);
  }

  /**
   * Every link is printed to standard output and loaded in the same WebView. Returning true tells
   * WebView that the load has already been handled.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    System.out.println(url);
    view.loadUrl(url);
    return true;
  }
}
