/*
 * Shows a cinema's schedule as a web page in a WebView with zoom and JavaScript enabled, built
 * from the paiqi_url string plus the "cityId" and "cinemaId" extras. The two client objects
 * receive this activity, and tapping the title closes the screen.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.R;

public class PaiqiActivity extends BaseActivity {
	
	private TextView titleView;
	private WebView webView;
	ProgressBar progressBar;

	@Override
	protected void initLayout() {
		setContentView(R.layout.paiqi);
		showTabBar = false;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.paiqi_title);
		webView = (WebView) findViewById(R.id.paiqi_webview);
		progressBar=(ProgressBar) findViewById(R.id.paiqi_progress);
	}

	@Override
	protected void initData() {
		String cityId = getIntent().getStringExtra("cityId");
		String cinemaId = getIntent().getStringExtra("cinemaId");
		// Both ids are required; if either is missing, nothing is loaded and the WebView stays
		// blank.
		if((cityId != null) && (cinemaId != null)){
			WebSettings setting = webView.getSettings();
			setting.setSupportZoom(true);
			setting.setBuiltInZoomControls(true);
			setting.setJavaScriptEnabled(true);
			// gbk is used only for pages that do not declare their own character encoding.
			setting.setDefaultTextEncodingName("gbk");
			// The ids are appended straight after paiqi_url, so that string must already end with
			// a query separator; ids "10" and "25" add "cityId=10&cinemaId=25" before buildUrl
			// runs.
			String url = RequestRunnable.buildUrl(getString(R.string.paiqi_url) + "cityId=" + cityId + "&cinemaId=" + cinemaId);
			webView.loadUrl(url);
			
			//使webview访问的页面内的连接不跳转
			webView.setWebViewClient(new PaiqiWebViewClient(this));
			
			//使用WebChromeClient可以实现显示js中alert，和设置进度条更新
			webView.setWebChromeClient(new PaiqiWebChromeClient(this));
		}
	}

	@Override
	protected void bindEvents() {
		titleView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paiqi_title:
			finish();
			break;
		}
		// BaseActivity's onClick still runs for every click, including after finish() for the
		// title.
		super.onClick(v);
	}

}
