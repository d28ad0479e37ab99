package com.belsalix.tuangou;

import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.belsalix.tuangou.server.util.LogUtil;

import java.util.TimerTask;

/**
 * 支付状态轮询定时任务。
 * 定期检查支付页面地址中的 trade_status 参数。
 */
final class PayStatusPollTask extends TimerTask {

    PayStatusPollTask(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The Timer thread hands each poll to the UI thread, the only one that may read the WebView.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.activity.runOnUiThread(this);
            return;
        }
        final String url = this.activity.payWebView.getUrl();
        LogUtil.info("belsalix_PayActivity", "url2:" + url);
        if ((url != null) && !"".equals(url)) {
            LogUtil.info("belsalix_PayActivity", "==maizuo_PayActivity==url2==:" + url);
            final Uri uri = Uri.parse(url);
            final String result = uri.getQueryParameter("trade_status");

            // A trade_status of 1 posts message 5 and keeps polling; 2 posts message 8 and cancels
            // the timer, which cannot be rescheduled afterwards (a poll already handed to the UI
            // thread may run after that). Other values are ignored.
            if ((result != null) && "1".equals(result)) {
                final Message msg = new Message();
                msg.what = 5;
                this.activity.messageHandler.sendMessage(msg);
            } else if ((result != null) && "2".equals(result)) {
                final Message msg = new Message();
                msg.what = 8;
                this.activity.messageHandler.sendMessage(msg);
                this.activity.cancelPollTimer();
            }
        }
    }

    private final PayActivity activity;
}
