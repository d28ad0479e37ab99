// Stand-in for the Alipay mobile payment SDK (com.alipay.android.app.sdk): no Alipay is available here, so
// every payment answers "cancelled by the user" (resultStatus 6001). Nothing is paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
