package com.belsalix.tuangou;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient
{
  final PlayerActivity activity;
  private final ProgressDialog dialog;

  PlayerWebViewClient(PlayerActivity paramPlayerActivity, ProgressDialog paramProgressDialog)
  {
    this.activity = paramPlayerActivity;
    this.dialog = paramProgressDialog;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    this.dialog.dismiss();
    super.onPageFinished(paramWebView, paramString);
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    this.dialog.show();
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    System.out.println(paramString);
    paramWebView.loadUrl(paramString);
    return true;
  }
}
