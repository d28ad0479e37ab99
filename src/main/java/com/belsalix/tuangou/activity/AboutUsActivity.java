/*
 * Shows the bundled aboutus.html page in a zoomable, JavaScript-enabled WebView that decodes text
 * as GBK, with no bottom tab bar. The close button finishes the activity, and pause and resume are
 * reported to MobclickAgent.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 * 
 */
public class AboutUsActivity extends BaseActivity {
	private TextView closeButton;
	private WebView webView;

	@Override
	protected final void initViews() {
		closeButton = (TextView) this.findViewById(R.id.close_button);
		webView = (WebView) this.findViewById(R.id.webview);
	}

	@Override
	protected final void initLayout() {
		this.setContentView(R.layout.aboutus);
		// This is set here because BaseActivity.onCreate reads it right after initLayout returns;
		// false skips looking up and selecting the tab views, which this layout does not provide.
		this.showTabBar = false;
	}

	@Override
	protected final void initData() {
		// All settings are applied before loadUrl, so the page is decoded and scripted with them
		// from its first load.
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		
		// 设置默认文本编码
		webSettings.setDefaultTextEncodingName("gbk");
		this.webView.loadUrl("file:///android_asset/aboutus.html");
	}

	@Override
	protected final void bindEvents() {
		this.closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_button:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
