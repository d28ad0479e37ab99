/*
 * Receives a decoded icon for one recommended-app row and shows it in that row's image view.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import com.belsalix.tuangou.server.image.ImageLoadCallback;
import com.belsalix.tuangou.view.CircleAvatarImageView;

final class RecommendAppImageCallback implements ImageLoadCallback {
	private final CircleAvatarImageView item_app_pic;
	final RecommendAppsTask task;

	public RecommendAppImageCallback(RecommendAppsTask recommendAppsTask, CircleAvatarImageView item_app_pic) {
		task = recommendAppsTask;
		this.item_app_pic = item_app_pic;
	}

	@Override
	public final void onImageLoaded(final Bitmap decodedImage, final String src) {
		item_app_pic.setImageBitmap(decodedImage);
		// Fades the icon in from fully transparent to opaque over 2000 ms rather than showing it
		// at once when loading finishes.
		AlphaAnimation mAnimation = new AlphaAnimation(0f, 1f);
		mAnimation.setDuration(2000);
		item_app_pic.startAnimation(mAnimation);
	}
}
