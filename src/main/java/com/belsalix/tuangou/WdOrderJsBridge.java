/*
 * Exposed to page JavaScript: callBackWdOrder takes an order result from the page, saves its
 * details in the "Common" preferences when the status is "0", and posts message 1, or message 2
 * for any other status, to the given Handler.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * JS 访问Android接口的接口类，用于回调获取第三方订单相关信息
 */
public final class WdOrderJsBridge {
	private Handler handler;
	private SharedPreferences prefs;// Common 字段 保存共用的公共数据信息

	public WdOrderJsBridge(Context context, Handler handler) {
		this.handler = handler;
		prefs = context.getSharedPreferences("Common", Context.MODE_PRIVATE);
	}

	@JavascriptInterface
	public final void callBackWdOrder(String wdOrderId, String wdCodes, String wdSeat, String wdOrderStatus) {
		LogUtil.info("app_PartnerBindedToJS", "wdOrderId:" + wdOrderId);
		LogUtil.info("app_PartnerBindedToJS", "count:" + wdCodes);
		LogUtil.info("app_PartnerBindedToJS", "seatIds:" + wdSeat);
		LogUtil.info("app_PartnerBindedToJS", "odersStatus:" + wdOrderStatus);
		// JavaScript interface methods run off the UI thread, so the result goes to the Handler's
		// thread as a message rather than being acted on here.
		Message message = new Message();
		if ("0".equals(wdOrderStatus)) {// 订单状态为 0 时保存订单信息
			this.prefs.edit().putString("count", wdCodes).commit();
			this.prefs.edit().putString("wdOrderId", wdOrderId).commit();
			this.prefs.edit().putString("seatId", wdSeat).commit();
			this.prefs.edit().putString("seltickettype", "seat").commit();
			message.what = 1;
			handler.sendMessage(message);
		} else {
			// A null status or any value but "0" lands here, with nothing saved.
			message.what = 2;
			handler.sendMessage(message);
		}
	}

}
