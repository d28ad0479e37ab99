/*
 * Starts an Alipay payment for a signed order string on its own thread and sends the result to the
 * caller's handler.
 */
package com.belsalix.tuangou.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;

/**
 * 安全支付: hands the signed order to the payment service on a worker thread. Its result string is
 * sent to the handler as message 1.
 */
public final class SecurePayer {

	/** Returns true once the payment has been started. */
	public boolean pay(final String orderInfo, final Handler handler, final Activity activity) {
		if (orderInfo == null || "".equals(orderInfo)) {
			return false;
		}
		// The pay call blocks until it returns its result, so it runs on a new thread and the
		// handler brings the result back to its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new AliPay(activity, handler).pay(orderInfo);
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}).start();
		return true;
	}
}
