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
	public final void onFormResubmission(WebView arg0, Message arg1,
			Message arg2) {
		arg2.sendToTarget();
		LogUtil.info("belsalix_WebActivity", "onFormResubmission");
	}

	@Override
	public final void onPageFinished(WebView arg0, String arg1) {
		super.onPageFinished(arg0, arg1);

		activity.progressBar.setVisibility(View.GONE);
		LogUtil.info("belsalix_WebActivity", "onPageFinished URL:" + arg1);
		activity.findViewById(R.id.refresh_btn).clearAnimation();

		// 关闭禁止加载图片
		arg0.getSettings().setBlockNetworkImage(false);

		if (activity.showCloseButton) {
			activity.findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
		super.onPageStarted(arg0, arg1, arg2);

		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setShareVisible(false);

		//加载新页面时，清除之前分享配置
		activity.shareObjects = null;
		LogUtil.info("belsalix_WebActivity", "onPageStarted:" + arg1);
	}

	@Override
	public final void onReceivedError(WebView arg0, int arg1, String arg2,
			String arg3) {
		super.onReceivedError(arg0, arg1, arg2, arg3);
		LogUtil.info("belsalix_WebActivity", "onReceivedError");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView arg0, String url) {

		if (url.startsWith("tel:")) {
			// 调用拨号程序
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			arg0.loadUrl(url);
		}
		return true;
	}
}
