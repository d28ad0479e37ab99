/*
 * Handler that lowers RegisterActivityStep2's shared count by one per message and redraws the
 * resend label.
 */
package com.belsalix.tuangou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Counts the resend wait down once a second on the resend label; at 0 the code can be resent.
 */
final class RegisterStep2Handler extends Handler {
	final RegisterActivityStep2 activity;

	RegisterStep2Handler(RegisterActivityStep2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Guarded so extra messages after zero keep count at 0; from 2, one message shows "(1)",
		// the next shows plain text.
		if (activity.count > 0) {
			activity.count--;
		}
		if (activity.count > 0) {
			activity.resendAuthMsgButton.setText("重新发送(" + activity.count + ")");
		} else {
			activity.resendAuthMsgButton.setText("重新发送");
		}
	}
}
