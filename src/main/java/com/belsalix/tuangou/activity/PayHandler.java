/*
 * Handler that receives the payment plugin's result string and chooses between the success dialog
 * and an error toast.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Result of the payment plugin (msg 1, obj "resultStatus={..};memo={..};result={..}"): 9000 is
 * paid, anything else shows the plugin's memo.
 */
final class PayHandler extends Handler {
	final PayActivity activity;

	PayHandler(PayActivity activity) {
		this.activity = activity;
	}

	/** The text between "key={" and the next "}" of the result, or "". */
	private static String field(String result, String key) {
		// Example: for "resultStatus={9000};memo={};result={x}" and key "resultStatus", start
		// moves from 0 to 14 and the first "}" is at 18, giving "9000".
		int start = result.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		int end = result.indexOf("}", start);
		// A value that itself contains "}" is cut off at it.
		return end < 0 ? "" : result.substring(start, end);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what != 1) {
			return;
		}
		// The progress dialog is dismissed whatever the result.
		activity.dismissProgressDialog();
		String result = String.valueOf(msg.obj);
		if ("9000".equals(field(result, "resultStatus"))) {
			activity.showPaySuccessDialog();
		} else {
			String memo = field(result, "memo");
			activity.showToast("".equals(memo) ? "支付失败" : memo);
		}
	}
}
