/*
 * Runs the AliPay payment call on a separate thread and posts the returned result string to the
 * pay activity's handler as message code 1, where PayResultHandler parses it.
 */
package com.belsalix.tuangou;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread2 extends Thread {

    final PayActivity activity;
    private final String payInfo;

    AliPayThread2(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        // The same handler is also given to AliPay; the string returned here becomes msg.obj,
        // which case 1 of PayResultHandler casts back to String.
        String result = new AliPay(activity, activity.messageHandler).pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }
}
