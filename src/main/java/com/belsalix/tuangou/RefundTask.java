/*
 * Sends a refund request in the background for the order shown in MyTicketsDetialActivity, with
 * the stored userId and sessionKey plus the order's id, premium flag and mobile. ServerDataAccess
 * fills errorMsg and msg as side outputs, and onPostExecute reads them to choose the toast and to
 * decide whether the screen closes.
 */
package com.belsalix.tuangou;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;

/**
 * 订单退款申请. 成功时详情页以RESULT_OK返回, 订单列表据此刷新.
 */
final class RefundTask extends AsyncTask<Void, Void, String> {
	final MyTicketsDetialActivity activity;
	StringBuffer errorMsg = new StringBuffer();
	StringBuffer msg = new StringBuffer();

	RefundTask(MyTicketsDetialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String userId = activity.getCommonPreferences().getString("userId", "");
		String sessionKey = activity.getCommonPreferences().getString("sessionKey", "");
		return new ServerDataAccess().refundOrder(userId, sessionKey, activity.order.getOrderId(),
				activity.order.getReturnPremiumFlag(), activity.order.getMobile(), null, errorMsg, msg);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.hideLoading();
		// A null result or any error text counts as failure. The server's text wins over the
		// default message, and the screen stays open.
		if (result == null || errorMsg.length() > 0) {
			Toast.makeText(activity, errorMsg.length() > 0 ? errorMsg.toString() : "退款申请失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, msg.length() > 0 ? msg.toString() : "退款申请已提交", Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
