/*
 * Serves images from a file cache and downloads misses on the DataManager pool, saving them at the
 * caller's path. loadBitmap answers from disk synchronously. On a miss it returns null at once,
 * and when download is allowed the callback gets the result later on the main thread. clearCache
 * removes the cache directory recursively.
 */
package com.belsalix.tuangou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片缓存: images are kept as files under getImageCachePath(), named by the md5 of their URL.
 */
public final class CacheUtils {

	/** Told on the UI thread when a downloaded image is ready; bitmap is null if the download failed. */
	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String url);
	}

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 图片缓存目录 */
	public static String getImageCachePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tuangou/images/";
	}

	/**
	 * Returns the bitmap cached at path, or null. On a miss with allowDownload, url is fetched in
	 * the background, saved at path and handed to callback.
	 */
	public static Bitmap loadBitmap(final String path, final String url, boolean allowDownload,
			final ImageCallback callback) {
		File file = new File(path);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// A file that exists but fails to decode counts as a miss and is downloaded again over
			// the old file.
			if (bitmap != null) {
				return bitmap;
			}
		}
		if (allowDownload && url != null && !"".equals(url)) {
			DataManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = download(path, url);
					if (callback != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onImageLoaded(bitmap, url);
							}
						});
					}
				}
			});
		}
		return null;
	}

	private static Bitmap download(String path, String url) {
		InputStream in = null;
		OutputStream out = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			in = connection.getInputStream();
			File file = new File(path);
			// Creates the parent folders first, because FileOutputStream fails when the directory
			// is missing.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// Closed before decoding so that every byte is on disk; out is then set to null so
			// finally does not close it a second time.
			out.close();
			out = null;
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			e.printStackTrace();
			// Deletes a partial file so that a later lookup does not treat it as cached.
			new File(path).delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 清除图片缓存 */
	public static void clearCache() {
		delete(new File(getImageCachePath()));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first, because File.delete fails on a directory that is not empty.
				delete(child);
			}
		}
		file.delete();
	}
}
