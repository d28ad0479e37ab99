/*
 * Image callback for the order detail screen; a null bitmap, as after a failed load, leaves the
 * current poster unchanged.
 */
package com.belsalix.tuangou.activity;

import android.graphics.Bitmap;

import com.belsalix.tuangou.util.CacheUtils;

/**
 * Shows the downloaded poster of the order.
 */
final class PosterLoadCallback implements CacheUtils.ImageCallback {
	final OrderDetailActivity activity;

	PosterLoadCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			activity.posterView.setImageBitmap(bitmap);
		}
	}
}
