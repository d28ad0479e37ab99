/*
 * Reports download failures on the handler's thread with a toast, then removes the progress
 * notification id 0 that ProgressHandler updates.
 */
package com.belsalix.tuangou.engine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Download errors: 0 a bad link or other failure, 1 a network or storage failure. The service
 * stops after either.
 */
final class ResultHandler extends Handler {
	final UpdateService service;

	ResultHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(service, "下载失败,下载地址有误", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(service, "下载失败,请检查网络和存储卡", Toast.LENGTH_SHORT).show();
			break;
		default:
			// Unknown codes return before the cleanup, so the notification and the service stay as
			// they were.
			return;
		}
		service.notificationManager.cancel(0);
		service.stopSelf();
	}
}
