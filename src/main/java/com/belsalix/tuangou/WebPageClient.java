/*
 * Handles page events of WebActivity's WebView. A page start shows the progress bar, hides sharing
 * and drops the previous page's share settings; a page finish hides the bar, stops the refresh
 * button animation, lets network images load and may show the close button. Links are never handed
 * to other apps, except tel: links, which open the dialer.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsalix.tuangou.server.util.LogUtil;

final class WebPageClient extends WebViewClient {
	final WebActivity activity;

	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		// Always resends the form data without asking the user.
		resend.sendToTarget();
		LogUtil.info("belsalix_WebActivity", "onFormResubmission");
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity.progressBar.setVisibility(View.GONE);
		LogUtil.info("belsalix_WebActivity", "onPageFinished URL:" + url);
		activity.findViewById(R.id.refresh_btn).clearAnimation();

		// 关闭禁止加载图片
		view.getSettings().setBlockNetworkImage(false);

		if (activity.showCloseButton) {
			activity.findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setShareVisible(false);

		//加载新页面时，清除之前分享配置
		activity.shareObjects = null;
		LogUtil.info("belsalix_WebActivity", "onPageStarted:" + url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtil.info("belsalix_WebActivity", "onReceivedError");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.startsWith("tel:")) {
			// 调用拨号程序
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			// http and https load in this same WebView; returning true for every URL means other
			// schemes are neither loaded nor passed on.
			view.loadUrl(url);
		}
		return true;
	}
}
