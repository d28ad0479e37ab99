/*
 * Response handler for the order request, choosing among four outcomes by the server's result and
 * verifyKey.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;

import com.belsalix.tuangou.vo.order.TuanOrderInfo;
import com.belsalix.tuangou.vo.order.TuanResult;

/**
 * The order is placed: its signed order string (verifyKey) goes to the payment plugin; "SUCCESS"
 * means nothing is left to pay.
 */
final class OrderFormCallback implements ResponseCallback<TuanResult> {
	final PayActivity activity;
	final TuanOrderInfo orderInfo;

	OrderFormCallback(PayActivity activity, TuanOrderInfo orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onResponse(TuanResult data, boolean success) {
		if (!success) {
			activity.showToast("下单失败,请检查网络");
		} else if ("ok".equals(data.getResult()) && "SUCCESS".equals(data.getVerifyKey())) {
			activity.showPaySuccessDialog();
		} else if ("ok".equals(data.getResult())) {
			activity.pay(data.getVerifyKey());
		} else if ("loginerr".equals(data.getResult())) {
			activity.showToast("登录已过期,请重新登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("from", "pay");
			// The login is started for a result with request code 1, and from="pay" sends a
			// registration begun there back to PayActivity.
			activity.startActivityForResult(intent, 1);
		} else {
			activity.showToast("下单失败");
		}
	}
}
