/*
 * Drives an app update download: startDownload launches DownloadService with the AppVersion and a
 * DownloadReceiver, then shows a progress dialog. The receiver is built before the service starts
 * and fills the shared notificationManager and prefs fields, so showNotification relies on a
 * receiver already existing. Progress results update the dialog and, once backgrounded is set,
 * also the ongoing notification with id 0. At 100 the dialog closes, and the APK path stored under
 * "appVersion" is either offered through notification 1 or opened for install at once.
 */
package com.belsalix.tuangou.server.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.DownloadService;
import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

import java.io.File;

/**
 * 版本更新工具
 */
public final class UpdateAppUtil {

	/**
	 * 执行任务的context
	 */
	Context context;
	/**
	 * 版本更新的进度框
	 */
	CustomDialogBuilder progressDialog;
	/**
	 * 通知栏通知管理器
	 */
	NotificationManager notificationManager;
	/**
	 * 用来显示下载的进度通知
	 */
	Notification notification;
	/**
	 * 用来保存当前版本是否是在后台下载的<br/>
	 * true 则表示在后台下载，否则在前台下载
	 */
	boolean backgrounded;
	/**
	 * Set by DownloadReceiver's constructor from the "Common" preferences and read for the
	 * downloaded APK path under "appVersion".
	 */
	SharedPreferences prefs;

	public UpdateAppUtil(Context context) {
		this.context = context;
	}

	/**
	 * 显示通知栏通知：0 为下载中的进度通知，1 为下载完毕的安装通知
	 */
	static void showNotification(UpdateAppUtil updater, int id,
			AppVersion appVersion) {
		// Id 0 builds an ongoing notification with the custom progress layout, whose contentView
		// the receiver later updates; id 1 builds an auto-cancel notification that opens the APK
		// installer. Any other id reposts the current notification unchanged. The id is also the
		// notification id passed to notify, so the receiver's notify(0) and cancel(0) address the
		// first one.
		switch (id) {
		case 0: {
			long when = System.currentTimeMillis();
			updater.notification = new Notification(R.drawable.belsalix_logo,
					"开始下载", when);
			updater.notification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(
					updater.context.getPackageName(),
					R.layout.notification_update);
			contentView.setTextViewText(R.id.fileName,
					"正在下载：" + appVersion.getAppName_desc());
			updater.notification.contentView = contentView;
			PendingIntent contentIntent = PendingIntent.getActivity(
					updater.context, 0, new Intent(), 0);
			updater.notification.contentIntent = contentIntent;
			break;
		}
		case 1: {
			long when = System.currentTimeMillis();
			updater.notification = new Notification(R.drawable.belsalix_logo,
					"下载完毕", when);
			updater.notification.flags = Notification.FLAG_AUTO_CANCEL;
			String fileName = updater.prefs.getString("appVersion", "");
			if ("" != fileName) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(
						updater.context, 0, intent, 0);
				updater.notification.setLatestEventInfo(updater.context,
						"下载完成", "文件已下载完毕,点击进行安装", contentIntent);
			}
			break;
		}
		default:
			break;
		}
		updater.notificationManager.notify(id, updater.notification);
	}

	/**
	 * 启动安装下载好的apk
	 */
	static void installApk(UpdateAppUtil updater, File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updater.context.startActivity(intent);
	}

	/**
	 * 标记为后台下载
	 */
	static void setBackgrounded(UpdateAppUtil updater) {
		// Switches completion handling from launching the installer directly to the notification
		// path.
		updater.backgrounded = true;
	}

	/*
	 * 开启后台下载，边下载边显示进度，可设置隐藏到后台
	 * ，也可点击取消来结束下载过程。下载结束后将自动出装新版本，实现更新功能
	 */
	public final void startDownload(AppVersion appVersion) {

		/**
		 * 判断下载服务是否存在，如果不存在才调用,否则提示到通知栏查看下载
		 */
		if (!AppUtils.isServiceRunning(context,
				"com.belsalix.tuangou.server.DownloadService")) {

			// The service starts only when no DownloadService is running, which keeps one download
			// at a time; otherwise only a toast points to the notification bar.
			Intent intent = new Intent(context, DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("appVersion", appVersion);
			intent.putExtras(bundle);
			// new Handler() binds to the calling thread's Looper, so results are delivered on that
			// thread; the receiver travels in the intent under "resultReceiver".
			intent.putExtra("resultReceiver",
					new DownloadReceiver(this, new Handler()));
			context.startService(intent);

			// The dialog is built once per UpdateAppUtil and reused on later calls, so its buttons
			// and key listener stay bound to the first AppVersion and Intent.
			if (progressDialog == null) {
				progressDialog = new CustomDialogBuilder(context);
				progressDialog.setMessageText(appVersion.getAppName());
				progressDialog.showProgress();
				progressDialog.setYesButton("隐藏窗口",
						new UpdateDialogClickListener(this, appVersion));
				progressDialog.setNoButton("取消", new UpdateCancelListener(this,
						intent));
				progressDialog.setKeyListener(new UpdateKeyListener(this,
						appVersion));
			}
			progressDialog.create().show();
		} else {
			Toast.makeText(context, "通知栏查看下载", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Holds the updater and, when built, sets its notificationManager and prefs, which both this
	 * receiver and showNotification use.
	 */
	static class DownloadReceiver extends ResultReceiver {

		final UpdateAppUtil updater;

		public DownloadReceiver(final UpdateAppUtil updater, Handler handler) {
			super(handler);
			this.updater = updater;
			this.updater.notificationManager = (NotificationManager) updater.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			this.updater.prefs = updater.context.getSharedPreferences(
					"Common", Context.MODE_PRIVATE);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			switch (resultCode) {
			// Code 8344 carries a percent under "progress"; other result codes are ignored.
			case 8344: // 下载进度
				int progress = resultData.getInt("progress");
				updater.progressDialog.setProgress(progress);
				if (updater.backgrounded) {
					// Reads contentView from the notification built by showNotification with id 0,
					// so that notification must exist before backgrounded is set.
					RemoteViews contentView = updater.notification.contentView;
					contentView.setTextViewText(R.id.rate, progress + "%");
					contentView.setProgressBar(R.id.progress, 100, progress,
							false);
					updater.notificationManager.notify(0, updater.notification);
				}
				if (progress == 100) {
					updater.progressDialog.dismissDialog();
					// 下载完毕之后先删除正在下载的notification，并且做用户通知
					if (updater.backgrounded) {
						updater.notificationManager.cancel(0);
						long when = System.currentTimeMillis();
						updater.notification = new Notification(
								R.drawable.belsalix_logo, "下载完毕", when);
						updater.notification.flags = Notification.FLAG_AUTO_CANCEL;
						String fileName = updater.prefs.getString(
								"appVersion", "");
						if ("" != fileName) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.fromFile(new File(fileName)),
									"application/vnd.android.package-archive");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent contentIntent = PendingIntent
									.getActivity(updater.context, 0, intent, 0);
							updater.notification.setLatestEventInfo(
									updater.context, "下载完成", "文件已下载完毕,点击进行安装",
									contentIntent);
						}
						updater.notificationManager.notify(1,
								updater.notification);
						// 前台下载则直接启动安装(没有通知栏通知)
					} else {
						String fileName = updater.prefs.getString(
								"appVersion", "");
						if ("" != fileName) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.fromFile(new File(fileName)),
									"application/vnd.android.package-archive");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							updater.context.startActivity(intent);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
