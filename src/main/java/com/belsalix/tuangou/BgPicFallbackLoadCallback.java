/*
 * Runs when a picture that was not yet cached finishes loading. Only the item at position 0, the
 * earliest in sequence order, passes a non-empty bitmap id to the activity's backListener, if one
 * is set.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;

import com.belsalix.tuangou.server.image.ImageLoadCallback;

final class BgPicFallbackLoadCallback implements ImageLoadCallback {
	final BackgroundPicLoadTask task;

	BgPicFallbackLoadCallback(BackgroundPicLoadTask task, int position) {
		super();
		this.task = task;
		this.position = position;
	}

	private final int position;

	@Override
	public void onImageLoaded(Bitmap picBitmap, String bitmapId) {
		if (bitmapId != null && !"".equals(bitmapId) && (position == 0)) {
			if (task.activity.backListener != null)
				task.activity.backListener.onResult(bitmapId);
		}
	}
}
