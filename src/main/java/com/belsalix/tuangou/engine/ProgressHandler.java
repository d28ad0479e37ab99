/*
 * Turns download progress messages into updates of the service's notification id 0; messages run
 * on the thread that created the handler, so a worker thread can post progress without touching
 * views itself.
 */
package com.belsalix.tuangou.engine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.R;

/**
 * Download progress: 0 shows the percent in arg1 in the notification, 1 means complete, 2 means
 * cancelled.
 */
final class ProgressHandler extends Handler {
	final UpdateService service;

	ProgressHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The bar's maximum is 100, so arg1 is a percent: arg1 37 fills the bar to 37 and
			// shows 37%.
			service.notification.contentView.setProgressBar(R.id.widget_progress, 100, msg.arg1, false);
			service.notification.contentView.setTextViewText(R.id.widget_percent, msg.arg1 + "%");
			// Notifying again with id 0 is what makes the changed views appear on screen.
			service.notificationManager.notify(0, service.notification);
			break;
		case 1:
			// Completion and cancellation both remove the same id 0 notification that progress
			// kept updating.
			service.notificationManager.cancel(0);
			UpdateService.showDownloadComplete(service);
			break;
		case 2:
			service.notificationManager.cancel(0);
			Toast.makeText(service, "下载已取消", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
