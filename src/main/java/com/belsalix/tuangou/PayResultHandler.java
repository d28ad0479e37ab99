/*
 * Receives payment outcomes on the pay activity's handler and turns each message code into a UI
 * action. Code 1 carries the AliPay result string from AliPayThread2, which is stored in Result
 * and read back from there; codes 5 and 8 forward to the TenPay success and failure callbacks,
 * code 7 opens the success screen, and code 10 carries a WeChat result in arg1. Codes 3 and 6 only
 * show a toast or the generic message, and other codes are ignored.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.server.mobilepay.PayDialogHelper;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.wxapi.WXPayEntryActivity;

final class PayResultHandler extends Handler {

    final PayActivity payActivity;

    PayResultHandler(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        LogUtil.info("belsalix_PayActivity", "===handleMessage==msg.what:" + msg.what);
        switch (msg.what) {
            case 1: {

                // The raw string goes into the static Result.payResult field first; getPayResult
                // and resultStatus are read from Result right after.
                com.belsalix.tuangou.server.mobilepay.Result.payResult = (String) msg.obj;

                LogUtil.info("belsalix_PayActivity", "" + com.belsalix.tuangou.server.mobilepay.Result.payResult);

                try {

                    String errorMsg = com.belsalix.tuangou.server.mobilepay.Result.getPayResult();
                    String status = com.belsalix.tuangou.server.mobilepay.Result.resultStatus;

                    LogUtil.info("belsalix_PayActivity", "errorMsg:" + errorMsg);
                    if (!"".equals(errorMsg)) {
                        if ("".equals(errorMsg)) {
                            payActivity.openPaySuccess();
                        } else if ("6001".equals(status)) {
                            payActivity.showMessage("");
                        } else {
                            payActivity.showMessage(null);
                        }
                    }

                } catch (Exception e) {
                    // If reading the result throws, a retry dialog shows the raw result text, but
                    // only while the activity is not finishing.
                    e.printStackTrace();

                    if (!payActivity.isFinishing()) {
                        PayDialogHelper.showRetryDialog(payActivity, "",
                                com.belsalix.tuangou.server.mobilepay.Result.payResult + "，如有疑问请联系示例客服：4001234567");
                    }
                }

                break;
            }
            case 3: {
                Toast.makeText(payActivity, "", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                payActivity.onTenPaySuccess();
                break;
            }
            case 6: {
                payActivity.showMessage(null);
                break;
            }
            case 7: {

                LogUtil.info("belsalix_PayActivity", "====msg===UUPAYSUCCESS");

                payActivity.openPaySuccess();

                break;
            }
            case 8: {
                payActivity.onTenPayFailed();
                break;
            }
            case 10: {
                // Puts this activity's handler on WXPayEntryActivity's static field, so that
                // activity posts to this handler from then on.
                WXPayEntryActivity.handler = payActivity.messageHandler;
                LogUtil.info("belsalix_PayActivity", "====msg===WX");
                LogUtil.info("belsalix_PayActivity", "====msg===:" + msg.arg1);

                int res = msg.arg1;

                // In arg1, 0 opens the success screen, -2 gets its own message, and any other
                // value gets the generic message.
                if (res == 0) {
                    payActivity.openPaySuccess();
                } else if (res == -2) {
                    payActivity.showMessage("");
                } else {
                    payActivity.showMessage(null);
                }
                break;
            }
            default:
                break;
        }
        // The base Handler runs after every case, including codes with no case of their own.
        super.handleMessage(msg);
    }
}
