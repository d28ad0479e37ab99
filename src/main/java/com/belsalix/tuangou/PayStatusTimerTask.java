package com.belsalix.tuangou;

import android.net.Uri;
import android.os.Looper;

import java.util.TimerTask;

/**
 * 网页支付状态轮询: each second reads trade_status from the pay page's address. "1" (paid) posts
 * message 5 and "2" (failed) posts message 8 to the activity's handler and stops the timer.
 */
final class PayStatusTimerTask extends TimerTask {
	final ActivateActivity activity;

	PayStatusTimerTask(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The Timer thread hands each poll to the UI thread, the only one that may read the WebView.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(this);
			return;
		}
		String url = activity.webView.getUrl();
		if (url != null && !"".equals(url)) {
			String result = Uri.parse(url).getQueryParameter("trade_status");
			if ("1".equals(result)) {
				// onTenPaySuccess cancels the timer.
				activity.handler.sendEmptyMessage(5);
			} else if ("2".equals(result)) {
				activity.handler.sendEmptyMessage(8);
				activity.cancelTimer();
			}
		}
	}
}
