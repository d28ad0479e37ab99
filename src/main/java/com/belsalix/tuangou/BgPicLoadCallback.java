/*
 * Runs when a picture whose "fuzzy_" file was missing finishes loading. As with the fallback
 * callback, only position 0 forwards a non-empty bitmap id to the activity's backListener, if any.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;

import com.belsalix.tuangou.server.image.ImageLoadCallback;

final class BgPicLoadCallback implements ImageLoadCallback {
	final BackgroundPicLoadTask task;

	BgPicLoadCallback(BackgroundPicLoadTask task, int position) {
		super();
		this.task = task;
		this.position = position;
	}

	private final int position;

	@Override
	public void onImageLoaded(Bitmap picBitmap, String bitmapId) {
		// 最新图片回调函数
		if (bitmapId != null && !"".equals(bitmapId) && (position == 0)) {
			if (task.activity.backListener != null)
				task.activity.backListener.onResult(bitmapId);
		}
	}
}
