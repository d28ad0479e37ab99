/*
 * Handles the reply to a resend-code request from RegisterActivityStep2. An ok result resets the
 * activity's count to 50; anything else shows the server's message or a generic failure toast.
 */
package com.belsalix.tuangou.activity;

import com.belsalix.tuangou.vo.RegisterResult;

/**
 * A new code has been sent: the resend wait starts again.
 */
final class ResendCodeCallback implements ResponseCallback<RegisterResult> {
	final RegisterActivityStep2 activity;

	ResendCodeCallback(RegisterActivityStep2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RegisterResult data, boolean success) {
		if (success && "ok".equals(data.getResult())) {
			activity.count = 50;
			activity.showToast("验证码已发送");
		} else {
			// The server's errorMsg is used only when a reply arrived and the text is non-empty. A
			// null reply short-circuits to the fixed text before data is read.
			activity.showToast(success && data.getErrorMsg() != null && !"".equals(data.getErrorMsg())
					? data.getErrorMsg() : "验证码发送失败");
		}
	}
}
