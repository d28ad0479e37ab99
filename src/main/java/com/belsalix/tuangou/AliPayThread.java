/*
 * Runs the AliPay pay call for the given order string on its own thread, then posts the returned
 * result string to the activity's handler in a Message with what set to 1, so the UI thread
 * handles the outcome.
 */
package com.belsalix.tuangou;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {

    @Override
    public final void run() {
        AliPay aliPay = new AliPay(activity, activity.handler);

        String result = aliPay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

    AliPayThread(ActivateActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    final ActivateActivity activity;
    private final String orderInfo;
}
