/*
 * Drives a one-second countdown on the login screen's code button after an SMS code is sent. Each
 * run lowers retryCount, updates the button and keeps it locked until the count reaches zero.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.util.LogUtil;

final class CountdownRunnable implements Runnable {
	@Override
	public void run() {
		LogUtil.info("belsalix_LoginActivity", "GetDynamicCode==timecount:" + task.activity.retryCount);
		if (task.activity.retryCount > 0)
			task.activity.retryCount--;
		else
			task.activity.retryCount = 0;
		task.activity.getCodeButton.setText(task.activity.retryCount + ")");
		if (task.activity.retryCount == 0){
			task.activity.getCodeButton.setClickable(true);
			task.activity.getCodeButton.setSelected(false);
			task.activity.getCodeButton.setText("发送验证码到手机");
		}else{
			task.activity.getCodeButton.setClickable(false);
			task.activity.getCodeButton.setSelected(true);
		}
		// Reposting stops at zero, which ends the loop. SendSmsTask starts the count at 60, so the
		// button unlocks after about a minute.
		if (task.activity.retryCount != 0)
			task.activity.handler.postDelayed(this, 1000);
	}

    CountdownRunnable(SendSmsTask task) {
        super();
        this.task = task;
    }

    final SendSmsTask task;
}
