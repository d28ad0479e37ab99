/*
 * Downloads an update package in the background and reports it through status-bar notifications.
 * onStartCommand reads the UpdateInfo extra and starts a DownloadTask thread for this service;
 * downloadApk streams the package link into a temporary .apk file and posts progress and result
 * codes to the two handlers made in the constructor. The download loop reads the shared cancelled
 * flag, which onDestroy and the completion notification set to stop it. showNotification(1) opens
 * the saved file with the package installer, so it needs apkFile to be set first.
 */
package com.belsalix.tuangou.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新服务
 */
@SuppressWarnings("deprecation")
public class UpdateService extends Service
{
	Context context = this;
	
	Handler progressHandler; // 进度消息
	Handler resultHandler; // 结果消息
	
	UpdateInfo updateInfo; // 升级信息参数
	
	boolean cancelled; // 是否停止更新
	int downloadedBytes; // 已下载的长度
	int progressPercent; // 已通知的进度百分比

	NotificationManager notificationManager; // 通知管理器
	Notification notification; // 通知

	File apkFile; // 安装文件

	int contentLength; // 下载包的长度
	int bytesRead; // 本次读取的字节数

	/**
	 * 构造函数,把信息设置初始
	 */
	public UpdateService()
	{
		super();

		// Both handlers are built here with a reference to this service, before onCreate has run.
		progressHandler = new ProgressHandler(this); // 进度消息
		resultHandler = new ResultHandler(this); // 结果消息
	}

	/**
	 * 显示通知条右上角显示信息 type = 0,开始下载 type = 1，下载完成
	 */
	final void showNotification(int type)
	{
		switch (type)
		{
		case 0:
		{
			CharSequence tickerText = "开始下载";

			long when = System.currentTimeMillis();

			// Case 0 reads updateInfo, so onStartCommand must have set it before a download
			// starts.
			notification = new Notification(R.drawable.logo, tickerText, when); // 构造通知
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_widget);
			contentView.setTextViewText(R.id.widget_name, "正在下载：" + updateInfo.getAppName());

			notification.contentView = contentView;

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
			notification.contentIntent = contentIntent;
			break;
		}
		case 1:
		{
			CharSequence tickerText = "下载完毕";
			long when = System.currentTimeMillis();

			File file = new File(apkFile.getAbsolutePath()); // 获取文件路径

			notification = new Notification(R.drawable.logo, tickerText, when); // 构造通知
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent();

			intent.setAction(android.content.Intent.ACTION_VIEW);

			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

			notification.setLatestEventInfo(context, "下载完成", "文件已下载完毕,点击进行安装", contentIntent);
			// Setting cancelled after stopSelf also stops any loop still checking the flag.
			stopSelf();
			cancelled = true; // 如果下载完毕，则会停止当前服务。
			break;
		}
		default:
			break;
		}
		// The type doubles as the notification id, so the ongoing "downloading" entry (id 0) and
		// the finished entry (id 1) are separate notifications.
		notificationManager.notify(type, notification); // 把当前通知放在通知管理器中
	}

	/**
	 * 显示下载完成的通知
	 */
	static void showDownloadComplete(UpdateService service)
	{
		service.showNotification(1);
	}

	/**
	 * 下载安装包,进度通过progressHandler发送,错误通过resultHandler发送
	 */
	static void downloadApk(UpdateService service)
	{
		// Only a read-only mounted external storage state skips the download; any other state goes
		// ahead.
		if (!Environment.getExternalStorageState().equals("mounted_ro"))
		{
			service.showNotification(0);
			String link = service.updateInfo.getLink();
			// Counters are reset so a repeated download starts from zero progress.
			service.contentLength = 0;
			service.bytesRead = 0;
			service.downloadedBytes = 0;
			service.progressPercent = 0;

			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try
			{
				URLConnection connection = new URL(link).openConnection();
				connection.connect();
				service.contentLength = connection.getContentLength();
				inputStream = connection.getInputStream();

				service.apkFile = File.createTempFile(service.updateInfo.getAppName(), ".apk", service.getExternalFilesDir(null));
				// The path is saved before any bytes are written, so it points to the file even if
				// the download later fails.
				new PreferenceHelper(service).putString("updateFilePath", service.apkFile.getAbsolutePath());
				outputStream = new FileOutputStream(service.apkFile);

				byte[] buffer = new byte[1048576];
				// The loop ends when the flag is set or read returns zero or -1, with at most 1
				// MiB written per pass.
				while (!service.cancelled && (service.bytesRead = inputStream.read(buffer)) > 0)
				{
					outputStream.write(buffer, 0, service.bytesRead);
					service.downloadedBytes += service.bytesRead;
					// For 3,000,000 of 10,000,000 bytes this gives 30. If getContentLength
					// returned -1 (length unknown), percent goes negative and no progress message
					// is sent.
					int percent = (int) ((double) service.downloadedBytes / service.contentLength * 100.0);
					// 进度变化超过1%才发送更新
					if (percent > service.progressPercent + 1)
					{
						service.progressPercent = percent;
						Message message = service.progressHandler.obtainMessage();
						message.what = 0;
						message.arg1 = service.progressPercent;
						service.progressHandler.sendMessage(message);
					}
				}
				if (service.cancelled)
				{
					// Code 2 means cancelled, and the partial file is removed. Code 1 means
					// finished.
					service.progressHandler.sendEmptyMessage(2);
					service.apkFile.delete();
				}
				else
				{
					service.progressHandler.sendEmptyMessage(1);
				}
			}
			catch (MalformedURLException e)
			{
				// MalformedURLException is an IOException, so it must be caught before the
				// IOException branch to map to code 0 instead of 1.
				service.resultHandler.sendEmptyMessage(0);
			}
			catch (IOException e)
			{
				service.resultHandler.sendEmptyMessage(1);
			}
			catch (Exception e)
			{
				service.resultHandler.sendEmptyMessage(0);
			}
			finally
			{
				try
				{
					if (outputStream != null)
					{
						outputStream.close();
					}
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 获取通知管理器
		cancelled = false; // 开始下载
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		cancelled = true; // 终止下载
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent == null)
		{
			// A null intent comes from a restart by the system. With no UpdateInfo to use, the
			// service stops and asks not to be restarted.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Bundle extras = intent.getExtras();
		updateInfo = (UpdateInfo) extras.getSerializable("updateInfo");
		// The download runs off the main thread because it blocks on network and file I/O.
		new Thread(new DownloadTask(this)).start(); // 启动下载线程
		return super.onStartCommand(intent, flags, startId);
	}
}
