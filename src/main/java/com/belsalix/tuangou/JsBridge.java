/*
 * Connects a WebView page to the app: methods marked JavascriptInterface are callable from page
 * script, and most results reach the activity's Handler as Messages whose what code picks the
 * action. passDataToApp is the main entry, decoding JSON by type and routing to seat-order, share
 * or message handling; passDataToH5 answers the page by running a script callback on the WebView.
 * The first constructor wires activity, preferences, handler and WebView and tags the user agent;
 * the vid-only constructor leaves those null, and init then changes nothing.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.MsgJson;
import com.belsalix.tuangou.server.object.WanDaMessage;
import com.belsalix.tuangou.server.object.WxShareObject;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;

import org.json.JSONObject;

public final class JsBridge {

	public static final String TAG = "";
	/**
	 * vid and embsig are read and written by page script through the accessors below.
	 */
	private String vid;
	private String embsig;

	private Activity activity;
	private Handler handler;
	private WebView webView;
	public BelsalixApplication application;
	private SharedPreferences preferences;
	private Context context;

	/**
	 * context is the same Activity; init runs last because it needs webView and context set.
	 */
	public JsBridge(Activity activity, BelsalixApplication application,
			SharedPreferences preferences, Handler handler, WebView webView) {
		this.activity = activity;
		context = activity;
		this.application = application;
		this.preferences = preferences;
		this.handler = handler;
		this.webView = webView;
		init();
	}

	public JsBridge(String vid) {
		this.vid = vid;
		init();
	}

	/**
	 * Sends what=2 when the message is null, lacks any of count, status, seat ids or order id, or
	 * has a status other than "0"; with status "0" it saves those values to preferences and sends
	 * what=1.
	 */
	public final void callBackWdOrder(WanDaMessage message) {
		// 将电子票单座位传到下一页面
		Message msg = new Message();
		if (message == null) {
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}
		// Passing checks fall through the empty branch; failing ones send what=2 and return.
		if (message.getCount() != null && message.getOdersStatus() != null
				&& message.getSeatIds() != null && message.getWdOrderId() != null) {
		} else {
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}
		if (!"".equals(message.getCount()) && !"".equals(message.getOdersStatus())
				&& !"".equals(message.getSeatIds()) && !"".equals(message.getWdOrderId())) {
		} else {
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}
		
		LogUtil.info(TAG, ""+ message.getWdOrderId());
		LogUtil.info(TAG, "count:" + message.getCount());
		LogUtil.info(TAG, "seatIds:" + message.getSeatIds());
		LogUtil.info(TAG, "odersStatus:" + message.getOdersStatus());
		if ("0".equals(message.getOdersStatus())) {
			// Four separate commits; the seat values are saved before what=1 is sent so the
			// receiver can read them.
			preferences.edit().putString("count", message.getCount()).commit();
			preferences.edit().putString("wdOrderId", message.getWdOrderId())
					.commit();
			preferences.edit().putString("seatId", message.getSeatIds())
					.commit();
			preferences.edit().putString("seltickettype", "seat").commit();
			// 可以进行下单操作
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			// 显示座位发生冲突
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public final String getEmbsig() {
		return embsig;
	}

	@JavascriptInterface
	public final String getvid() {
		return this.vid;
	}

	public final void init() {
		
		// The app version name is appended to the existing user agent string.
		if (this.webView != null) {
			String userAgentString = webView.getSettings().getUserAgentString();
			webView.getSettings().setUserAgentString(
					userAgentString + ""
							+ AppUtils.getVersionName(context));
		}
	}

	/**
	 * 传递msgJson
	 * 
	 * @param msgjson
	 * @param handlerName
	 */
	public final void initMsgJson(MsgJson msgjson, String handlerName) {
		// A null msgjson sends nothing; otherwise what=5 carries it under "msg" along with the
		// callback name.
		if (msgjson != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.what = 5;
			bundle.putSerializable("msg", msgjson);
			bundle.putString("handlerName", handlerName);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据type值，将不同的data向app传递数据
	 * 
	 * @param type
	 * @param data
	 * @param handlerName
	 */
	@JavascriptInterface
	public final void passDataToApp(String type, String data,
			String handlerName) {
		// Runs on the JavaBridge thread, not the UI thread; results reach the UI only through
		// handler or webView.post.
		LogUtil.info("", "===========" + type);
		LogUtil.info("", "===========" + data);
		LogUtil.info("", "===========" + handlerName);
		// Any exception from parsing or routing is caught and logged here instead of reaching the
		// page.
		try {
			if ("1".equals(type)) {

				WanDaMessage message = JsonUtil.fromJson3(data,
						WanDaMessage.class);
				callBackWdOrder(message);
			} else if ("3".equals(type)) {
				// 微信分享
				WxShareObject shareObject = JsonUtil.fromJson3(data,
						WxShareObject.class);
				// The type 3 share is sent as what=6 and needs the page to supply a type field,
				// because shareAdvert drops objects without one.
				shareAdvert(shareObject, handlerName, 6);
			} else if ("4".equals(type)) {
				// 不做处理
			} else if ("5".equals(type)) {
				MsgJson msgJson = JsonUtil.fromJson3(data, MsgJson.class);
				initMsgJson(msgJson, handlerName);
			} else if ("6".equals(type)) {
				// 传递数据给H5
				try {
					// Type 6 has its own catch, so malformed JSON logs under passDataToApp-6;
					// optString gives an empty name when missing, which passDataToH5 ignores.
					JSONObject json = new JSONObject(data);
					String key = json.optString("name");
					passDataToH5(key, handlerName);
				} catch (Exception e) {
					LogUtil.error("", "passDataToApp-6:" + e.getMessage());
				}
			} else if ("7".equals(type)) {
				WxShareObject shareObject = JsonUtil.fromJson3(data,
						WxShareObject.class);
				if (shareObject != null) {
					// Type 7 forces the share type to url, so shareAdvert accepts it even without
					// a type in the JSON, and sends it as what=4.
					shareObject.setType("url");
				}
				shareAdvert(shareObject, handlerName, 4);
			}
		} catch (Exception e) {
			LogUtil.info("", "Error:" + e.getMessage());
		}
	}

	/**
	 * 传递数据: key：[uniqueKey唯一标识]；[appMarket渠道号]
	 * 
	 * @param key
	 * @param handlerName
	 */
	@JavascriptInterface
	public final void passDataToH5(String key, String handlerName) {

		if (key == null || "".equals(key)) {
			return;
		}

		String uniqueKey = null;
		// Only uniqueKey and appMarket are known; any other key leaves uniqueKey null and the
		// reply becomes {"value":"null"}.
		if ("uniqueKey".equals(key)) {
			uniqueKey = preferences.getString("equipment_Id", "");
		} else if ("appMarket".equals(key)) {
			uniqueKey = AppUtils.getUmengChannel(context);
		}
		// Example: an equipment id of abc gives {"value":"abc"}.
		String value = "{\"value\":\"" + uniqueKey + "\"}";
		if (value == null || "".equals(value)) {
			value = "null";
		}

		// No reply is sent without a callback name.
		if (handlerName != null && !"".equals(handlerName)) {
			String jsHandlerName = escapeJsString(handlerName);
			String jsValue = escapeJsString(value);
			String syncDatas = "javascript:AndroidBridge.callHandler('"
					+ jsHandlerName + "', '" + jsValue + "')";
			LogUtil.info("", "callBack:" + syncDatas);
			// 页面调用在JavaBridge线程，WebView须在主线程加载
			webView.post(new JsCallbackRunnable(webView, "javascript:AndroidBridge.callHandler('"
					+ jsHandlerName + "', '" + jsValue + "');"));
		}

	}

	static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%'
					|| c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// Pads the hex to four digits; the largest escaped char is 0x2029, so it never
				// needs more.
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Page script can overwrite embsig at any time; getEmbsig returns the last value set, or null
	 * before any.
	 */
	@JavascriptInterface
	public final void setEmbsig(String embsig) {
		this.embsig = embsig;
	}

	/**
	 * 分享到朋友圈/分享到微信朋友
	 * 
	 * @param shareObject
	 * @param handlerName
	 * @param what
	 */
	public final void shareAdvert(WxShareObject shareObject,
			String handlerName, int what) {
		// A null handler, as with the vid-only constructor, or a missing or empty type drops the
		// share silently.
		if (shareObject != null && handler != null
				&& shareObject.getType() != null
				&& !"".equals(shareObject.getType())) {
			Message msg = new Message();
			// what is 6 for type 3 and 4 for type 7 in passDataToApp.
			msg.what = what;
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", shareObject);
			bundle.putString("handlerName", handlerName);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}
