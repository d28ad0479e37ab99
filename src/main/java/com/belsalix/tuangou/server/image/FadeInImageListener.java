/*
 * Image loading listener that fades the view in once a non-null bitmap has loaded; other loading
 * events keep the base listener's behavior.
 */
package com.belsalix.tuangou.server.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * FadeInImageListener.
 */
final class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * FadeInImageListener.
	 */
	FadeInImageListener() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener#onLoadingComplete(java.lang.String,
	 * android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The view must be an ImageView, or this cast throws; the fade lasts 500 ms.
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}
}
