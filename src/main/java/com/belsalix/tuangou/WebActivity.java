/*
 * In-app browser for activity, advert and partner pages. onCreate sets up the WebView and its two
 * JavaScript bridges, then startLoad either runs HotActivityTask for types "1" and "2" or calls
 * loadPage. loadPage validates a logged-in session through LoginTask2 before startWebLoad builds
 * the final URL. Page messages come back through the shared WebMessageHandler to handleMsgJson,
 * setShareVisible and onShareResult. Returning from login re-enters the flow through
 * FetchStringTask.
 */
package com.belsalix.tuangou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.WxShareObject;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.belsalix.tuangou.view.common.SharePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 内嵌网页：活动页、广告页、合作方选座页
 * 
 * Extras: "url"; "from" (the opener's tag); "type" ("1" hot, "2" presale, "3" scanned link, from
 * FoundPage) and "timestamp" (the server time FoundPage fetched, may be null). Pages opened from
 * FoundPage carry the user's session and the server time when the user is logged in.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate, and cleared in onDestroy only while it still refers to this screen.
	 */
	public static WebActivity instance;

	Context appContext;
	WebView webView;
	ProgressBar progressBar;
	boolean showCloseButton;
	boolean shouldStartWeb;// 登录返回后，取得时间戳即加载页面，不再校验会话

	String url;
	String from;
	String hotActivityType;
	String returnUrl;
	String serverTimestamp;// 服务器时间戳
	String userId;
	String sessionKey;
	String handlerName;

	HashMap<String, WxShareObject> shareObjects;
	WxShareObject shareObject;
	SharePopupWindow sharePopup;
	Dialog shareDialog;
	WXApiHelper wxApiHelper;
	int wxScene;

	private CinemaOrderHelper orderHelper;
	private RotateAnimation refreshAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);
		instance = this;
		appContext = getApplicationContext();

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		from = intent.getStringExtra("from");
		hotActivityType = intent.getStringExtra("type");
		serverTimestamp = intent.getStringExtra("timestamp");

		progressBar = (ProgressBar) findViewById(R.id.web_pb);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// 页面加载完成后再加载图片
		settings.setBlockNetworkImage(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeProgressClient(this));
		webView.setOnKeyListener(new BackKeyListener(this));
		// Both bridges get the same handler, and page scripts reach them by the names JsBridge and
		// WdOrderJsBridge.
		WebMessageHandler handler = new WebMessageHandler(this);
		webView.addJavascriptInterface(new JsBridge(this, getApp(), getCommonPreferences(), handler, webView), "JsBridge");
		webView.addJavascriptInterface(new WdOrderJsBridge(this, handler), "WdOrderJsBridge");

		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.close_btn).setOnClickListener(this);
		findViewById(R.id.refresh_btn).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		findViewById(R.id.ll_reload).setOnClickListener(this);

		// Spins the refresh button about its centre once a second without end, until showError
		// clears it.
		refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		refreshAnimation.setDuration(1000L);
		refreshAnimation.setRepeatCount(Animation.INFINITE);

		startLoad();
	}

	/**
	 * 热门活动、预售页先取活动地址；其它页面直接加载
	 */
	private void startLoad() {
		findViewById(R.id.ll_reload).setVisibility(View.GONE);
		if ("1".equals(hotActivityType) || "2".equals(hotActivityType)) {
			new HotActivityTask(this).execute();
		} else {
			loadPage();
		}
	}

	/**
	 * 发现页打开的页面在已登录时先校验会话，会话失效则去登录
	 */
	final void loadPage() {
		userId = getCommonPreferences().getString("userId", "");
		sessionKey = getCommonPreferences().getString("sessionKey", "");
		// Only pages with a type, opened from FoundPage, are checked, and only when a user and
		// session are stored. Every other page loads at once.
		if (hotActivityType != null && !"".equals(userId) && !"".equals(sessionKey)) {
			showLoading(null);
			new LoginTask2(this).execute(new String[] { userId, sessionKey });
		} else {
			startWebLoad();
		}
	}

	/**
	 * 加载页面；发现页打开的页面带上登录用户和服务器时间戳
	 */
	final void startWebLoad() {
		// A returnUrl, when set, wins over the url extra. With neither, showError("") opens the
		// reload panel and keeps its current text.
		String pageUrl = (returnUrl != null && !"".equals(returnUrl)) ? returnUrl : url;
		if (pageUrl == null || "".equals(pageUrl)) {
			showError("");
			return;
		}
		userId = getCommonPreferences().getString("userId", "");
		sessionKey = getCommonPreferences().getString("sessionKey", "");
		if (hotActivityType != null && !"".equals(userId) && !"".equals(sessionKey)) {
			// The first parameter joins with '?' or '&' depending on whether the URL already has a
			// query: "/a" becomes "/a?userId=…&sessionKey=…" and "/a?x=1" becomes
			// "/a?x=1&userId=…". The timestamp is added only together with the session.
			pageUrl = pageUrl + (pageUrl.indexOf('?') < 0 ? "?" : "&") + "userId="
					+ AppUtils.urlEncode(userId) + "&sessionKey=" + AppUtils.urlEncode(sessionKey);
			if (serverTimestamp != null) {
				pageUrl = pageUrl + "&timestamp=" + AppUtils.urlEncode(serverTimestamp);
			}
		}
		webView.loadUrl(pageUrl);
	}

	final void onWebReady() {
		shouldStartWeb = false;
	}

	final void showError(String message) {
		// Stops the loading dialog, the progress bar and the refresh spin before showing the
		// reload panel.
		hideLoading();
		progressBar.setVisibility(View.GONE);
		findViewById(R.id.refresh_btn).clearAnimation();
		if (message != null && !"".equals(message)) {
			((TextView) findViewById(R.id.retry_tv)).setText(message);
		}
		findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
	}

	final void setShareVisible(boolean visible) {
		findViewById(R.id.share_btn).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 页面传来的跳转消息（影片、影院、排期等）
	 */
	final void handleMsgJson(MsgJson msgJson) {
		// The helper is built on first use and reused for later messages.
		if (orderHelper == null) {
			orderHelper = new CinemaOrderHelper(this, appContext, getApp(), getCommonPreferences(),
					new WebActivityLoadCallback(this));
		}
		orderHelper.handleActivePush(msgJson);
	}

	/**
	 * 分享到微信：scene 0 好友，1 朋友圈。图片分享的图片地址为url，网页分享用默认图标
	 */
	final void shareToWeixin(WxShareObject object, int scene) {
		if (object == null) {
			return;
		}
		wxScene = scene;
		if (wxApiHelper != null) {
			wxApiHelper.setScene(scene);
		}
		showLoading(null);
		ShareImageLoadingListener listener = new ShareImageLoadingListener(this);
		listener.setShareObject(object);
		// Only "image" shares load a picture. Other types pass a null URI and leave the picture to
		// the listener.
		ImageLoader.getInstance().loadImage("image".equals(object.getType()) ? object.getUrl() : null, listener);
	}

	/**
	 * 微信分享结果，回传给页面
	 */
	public final void onShareResult(int errCode) {
		if (handlerName != null && !"".equals(handlerName)) {
			// Both arguments pass through JsBridge.escapeJsString before being placed in single
			// quotes. For example, errCode 0 sends the JSON {"value":"0"} to the handler the page
			// registered.
			webView.loadUrl("javascript:AndroidBridge.callHandler('" + JsBridge.escapeJsString(handlerName)
					+ "', '" + JsBridge.escapeJsString("{\"value\":\"" + errCode + "\"}") + "');");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// With history the page goes back and showCloseButton is set; without it the screen
			// closes.
			if (webView.canGoBack()) {
				showCloseButton = true;
				webView.goBack();
			} else {
				close();
			}
			break;
		case R.id.close_btn:
			close();
			break;
		case R.id.refresh_btn:
		case R.id.ll_reload:
			findViewById(R.id.refresh_btn).startAnimation(refreshAnimation);
			// With no page loaded yet, the whole startLoad flow runs again, including the
			// hot-activity lookup. Otherwise the current page reloads.
			if (webView.getUrl() == null) {
				startLoad();
			} else {
				webView.reload();
			}
			break;
		case R.id.share_btn:
			if (shareObjects != null) {
				// The dialog is built once and reused. The button does nothing until shareObjects
				// has been set.
				if (shareDialog == null) {
					shareDialog = new Dialog(this);
					shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View content = View.inflate(this, R.layout.include_share_buttom, null);
					content.findViewById(R.id.btn_share_session).setOnClickListener(new ShareClickListener(this));
					content.findViewById(R.id.btn_share_timeline).setOnClickListener(new ShareClickListener(this));
					shareDialog.setContentView(content);
				}
				shareDialog.show();
			}
			break;
		}
	}

	/**
	 * 广告页打开的网页关闭后进入首页
	 */
	private void close() {
		// Pages opened from the advert screen start MainActivity before finishing, so closing
		// lands on the main screen.
		if ("belsalix_AdActivity".equals(from)) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key closes the screen through close instead of stepping back in the page
		// history.
		close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for any result code of request 2.
		if (requestCode == 2) {
			// 登录返回：取新的时间戳后加载
			shouldStartWeb = true;
			showLoading(null);
			new FetchStringTask(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		// Open share windows are dismissed so they do not outlive the activity's window.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		super.onDestroy();
	}
}
