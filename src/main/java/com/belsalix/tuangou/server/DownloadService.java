/*
 * Downloads an app package in the background and streams it into a temp file on external storage,
 * reporting progress to a caller-supplied ResultReceiver. The caller passes an AppVersion under
 * "appVersion" and the receiver under "resultReceiver". onHandleIntent saves the temp path in the
 * "Common" preferences before writing, then copies the download through a 1 MiB buffer. The
 * cancelled flag is cleared in onCreate and set in onDestroy. It is checked before each read, so a
 * destroyed service stops copying and deletes the partial file.
 */
package com.belsalix.tuangou.server;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载Service<DownloadService>
 */

public class DownloadService extends IntentService {
	
	private boolean cancelled;

    public DownloadService() {
        super("DownloadService");
    }

	@Override
	public void onCreate() {
		super.onCreate();
		
		cancelled = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		cancelled = true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
	   // 获取Intent传过来的参数
		Bundle extras = intent.getExtras();
		AppVersion appVersion = (AppVersion) extras.getSerializable("appVersion");
		ResultReceiver receiver = intent.getParcelableExtra("resultReceiver");

		// 当前MemoryCard的参数
		boolean sdCardReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		// A read-only card cannot hold the download, so the request ends without any message to
		// the receiver.
		if (sdCardReadOnly) {
			return;
		} 
		
		String appLink = appVersion.getLink();
		Bundle progressBundle = new Bundle();

		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		File tempFile = null;
		
		try {
			URL url = new URL(appLink);
			URLConnection connection = url.openConnection();
			
			connection.connect();
			int fileSize = connection.getContentLength();
			
			inputStream = connection.getInputStream(); 
			
			try {
				tempFile = File.createTempFile(appVersion.getAppName(), ".apk", Environment.getExternalStorageDirectory());
			} catch (IOException e) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException closeError) {
						e.printStackTrace();
					}
				}
				tempFile = null;
			}
			
			// 当前软件安装包路径保存
			SharedPreferences appVersionPreferences = getSharedPreferences("Common", MODE_PRIVATE);
			SharedPreferences.Editor editor = appVersionPreferences.edit();
			// The absolute path is stored before any bytes are written, so the key already names
			// the file if the download stops partway.
			editor.putString("appVersion", tempFile.getAbsolutePath());
			editor.commit();
			
			fileOutputStream = new FileOutputStream(tempFile);

			int downloadSize = 0;
			int step = 1024 * 1024;
			byte[] bytes = new byte[step];
			int realSize;
			
			int lastProgress = 0;

			while (!cancelled && (realSize = inputStream.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, realSize);
                downloadSize += realSize;

                // Example: 3145728 bytes read of a 10485760-byte file gives a fraction of 0.3 and
                // a progress of 30.
                double fraction = ((double) downloadSize) / ((double) fileSize);
                double percent = 100 * fraction;
                int progress = (int) percent;
                
                // Progress is sent only when it passes the last sent value by more than one; for
                // example, after 30 the next send needs 32 or more. The final 100 is sent
                // separately after the loop.
                if(progress > lastProgress + 1){
                	progressBundle.putInt("progress", progress);
                	receiver.send(8344, progressBundle);
                	
                	Log.i("DownloadService-progress", String.valueOf(progress));
                	
                	lastProgress = progress;
                }
            }

            // On cancellation the partial file is removed and no final progress is sent.
            if (cancelled) {
            	tempFile.delete();
            } else {
            	progressBundle.putInt("progress", 100);
            	receiver.send(8344, progressBundle);
            	
            	stopSelf();
            }
		} catch (MalformedURLException e) {
			LogUtil.error("sampleshop_HttpUtil", String.valueOf(e.getMessage()));
		} catch (FileNotFoundException e1) {
			if (tempFile != null) {
				tempFile.delete();
			}
		} catch (IOException e2) {
			e2.printStackTrace();
			LogUtil.error("sampleshop_HttpUtil", String.valueOf(e2.getMessage()));
			if (tempFile != null) {
				tempFile.delete();
			}
		} catch (Exception e3) {
			LogUtil.error("sampleshop_HttpUtil", String.valueOf(e3.getMessage()));
		} finally {
			// Both streams are closed here whatever the outcome.
			try {
				if (fileOutputStream != null) fileOutputStream.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
