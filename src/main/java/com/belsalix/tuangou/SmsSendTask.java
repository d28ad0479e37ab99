/*
 * Sends the PostSendSms request passed as the first execute argument through ServerDataAccess in
 * the background. Back on the UI thread it hides the loading indicator. A null result toasts the
 * service's message from messageBuffer, or the generic "请求失败" text when that buffer is empty, and
 * any non-null result opens the SMS verification popup.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.requestob.PostSendSms;

/**
 * 短信发送异步任务。
 * 发送短信验证码到用户手机。
 */
final class SmsSendTask extends AsyncTask<Object, Void, String> {

    SmsSendTask(final PayActivity activity) {
        this.activity = activity;
        this.messageBuffer = new StringBuffer();
    }

    @Override
    protected String doInBackground(final Object... params) {
        final ServerDataAccess service = new ServerDataAccess();
        return service.sendSms((PostSendSms) params[0], this.messageBuffer);

    }

    @Override
    protected void onPostExecute(final String result) {

        this.activity.hideLoading();
        if (result == null) {

            String message = "请求失败";
            if ((this.messageBuffer != null) && (this.messageBuffer.length() > 0)) {
                message = this.messageBuffer.toString();
            }
            Toast.makeText(this.activity.self, message, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.showSmsVerifyPopup();
        }
    }

    private final PayActivity activity;

    private StringBuffer messageBuffer;
}
