/*
 * Image callback bound to one detail page's poster and progress views, for use with CacheUtils
 * image loading, so late results land on the page that asked for them.
 */
package com.belsalix.tuangou.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belsalix.tuangou.util.CacheUtils;

/**
 * Shows a downloaded poster on the detail page that asked for it.
 */
final class PosterImageCallback implements CacheUtils.ImageCallback {
	final DetailActivity activity;
	final String url;
	private final ImageView posterImage;
	private final ProgressBar loadingBar;

	PosterImageCallback(DetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
		// Taken now: the activity's fields move on to the next page built.
		this.posterImage = activity.posterImage;
		this.loadingBar = activity.loadingBar;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// The progress bar is hidden even when loading failed; a null bitmap leaves the poster as
		// it was.
		loadingBar.setVisibility(View.GONE);
		if (bitmap != null) {
			posterImage.setImageBitmap(bitmap);
		}
	}
}
