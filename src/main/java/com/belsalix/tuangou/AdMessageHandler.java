/*
 * Handler that turns message codes into UI actions on AdActivity: it shows or hides a progress
 * dialog, shows a failure toast, opens the ad target or starts the countdown. The dialog is kept
 * in the activity's progressDialog field, is created on first show and is reused after that.
 */
package com.belsalix.tuangou;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 页面自己定义消息处理服务
 */
final class AdMessageHandler extends Handler {
    final AdActivity activity;

    AdMessageHandler(AdActivity activity) {
	this.activity = activity;
    }

    /**
     * 处理信息
     */
    @Override
    public final void handleMessage(Message message) {
	// 1 and 4 show the progress dialog, 2 hides it, and 3 hides it and shows a failure toast.
	// OPEN_AD opens the ad's target, INIT_TIME_COUNT starts the countdown. Other values are ignored.
	switch (message.what) {
	case 1:
	    // The dialog is created only once, so its first text stays: a code 4 after a code 1 reuses
	    // the dialog with the code 1 text.
	    if (activity.progressDialog == null) {
		activity.progressDialog = ProgressDialog.show(activity, "", "音乐准备中...", true, true);
	    }
	    if (!activity.progressDialog.isShowing()) {
		activity.progressDialog.show();
	    }
	    LogUtil.info("belsalix_AdActivity", "===show_pb===");
	    break;
	case 2:
	    // A hide that comes before any show does nothing, because the dialog may still be null.
	    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
		activity.progressDialog.dismiss();
	    }
	    LogUtil.info("belsalix_AdActivity", "===hidden_pb===");
	    break;
	case 3:
	    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
		activity.progressDialog.dismiss();
	    }
	    Toast.makeText(activity.getApplicationContext(), "音乐获取失败...", Toast.LENGTH_LONG).show();
	    LogUtil.info("belsalix_AdActivity", "===hidden_error_pb===");
	    break;
	case 4:
	    // As in code 1, an existing dialog is shown again instead of being rebuilt with this text.
	    if (activity.progressDialog == null) {
		activity.progressDialog = ProgressDialog.show(activity, "", "音乐播放中...", true, true);
	    }
	    if (!activity.progressDialog.isShowing()) {
		activity.progressDialog.show();
	    }
	    LogUtil.info("belsalix_AdActivity", "===hidden_error_pb===");
	    break;
	case HandlerCode.OPEN_AD:
	    activity.openAdTarget();
	    break;
	case HandlerCode.INIT_TIME_COUNT:
	    AdActivity.startCountdown(activity);
	    break;
	}
    }
}
