// Stand-in for the Umeng feedback SDK (com.umeng.fb): reply notifications and the feedback screen are no-ops.
package com.umeng.fb;

import android.content.Context;

public final class UMFeedbackService {

	private UMFeedbackService() {
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void setGoBackButtonVisible() {
	}

	public static void openUmengFeedbackSDK(Context context) {
	}
}
