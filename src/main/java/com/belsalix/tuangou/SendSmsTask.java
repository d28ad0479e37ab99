/*
 * Sends the SMS code request off the main thread and reports the outcome on it. A null result
 * counts as failure, and a non-empty resultBuffer then replaces the default failure text. Success
 * shows a toast and starts CountdownRunnable.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.requestob.PostSendSms;

final class SendSmsTask extends AsyncTask<PostSendSms, Void, String> {
	final LoginActivity activity;
	/**
	 * Passed to sendSms on the worker thread and read in onPostExecute after it returns.
	 */
	StringBuffer resultBuffer = new StringBuffer();

	SendSmsTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(PostSendSms... postSendSms) {
	    return new ServerDataAccess().sendSms(postSendSms[0],resultBuffer);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.hideLoading();

		if (result == null) {
			String errorDescription = "获取动态码失败";
			if(resultBuffer!=null&&resultBuffer.length()>0){
				errorDescription = resultBuffer.toString();
			}
			activity.errorText.setText(errorDescription);
		} else {
			Toast.makeText(activity.getApplicationContext(), "动态码发送成功,请留意短信", Toast.LENGTH_SHORT).show();
			activity.errorText.setText("");
			// 用Handler控制倒计时
			activity.timeoutTask = new CountdownRunnable(this);
			// With 60 and a one-second delay per tick, the button stays locked for about a minute.
			activity.retryCount = 60;
			activity.handler.removeCallbacks(activity.timeoutTask);
			activity.handler.postDelayed(activity.timeoutTask, 1000);
		}

	}
}
