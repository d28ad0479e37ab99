package com.belsalix.tuangou.server.image;

import android.graphics.Bitmap;

/**
 * ImageLoadCallback.
 */
public interface ImageLoadCallback {
	/**
	 * onImageLoaded.
	 * @param bitmap Bitmap
	 * @param imageName String
	 */
	public void onImageLoaded(Bitmap bitmap, String imageName);
}
