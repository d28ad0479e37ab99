/*
 * Shows a loaded ad image in the ad activity, hides its progress bar and starts the countdown. A
 * null or recycled bitmap changes nothing, so the countdown is not started from here.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdImageLoadingListener extends SimpleImageLoadingListener {

	final AdActivity activity;

	AdImageLoadingListener(final AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null && !loadedImage.isRecycled()) {

			activity.adPicView.setImageBitmap(loadedImage);

			activity.findViewById(R.id.pb).setVisibility(View.GONE);

			AdActivity.startCountdown(activity);
		}
	}
}
