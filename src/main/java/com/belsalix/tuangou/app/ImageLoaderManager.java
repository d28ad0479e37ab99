/*
 * Eager singleton wrapper whose init sets up the global universal-image-loader with its default
 * configuration built from the given Context.
 */
package com.belsalix.tuangou.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the shared universal-image-loader instance once for the whole app.
 */
public final class ImageLoaderManager {
	private static final ImageLoaderManager instance = new ImageLoaderManager();

	private ImageLoaderManager() {
	}

	public static ImageLoaderManager getInstance() {
		return instance;
	}

	public final void init(Context context) {
		// The check makes every call after the first do nothing, so any screen may call init
		// without clearing earlier setup.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}
}
