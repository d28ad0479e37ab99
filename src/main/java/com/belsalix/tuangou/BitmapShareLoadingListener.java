/*
 * Image-loader callback for MovieDetailActivity's share action. When the poster bitmap arrives, it
 * hands the bitmap to the share helper with the film name as both title and text. In every outcome
 * it then hides the share item and the share progress view.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;
import android.view.View;

import com.belsalix.tuangou.server.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BitmapShareLoadingListener extends SimpleImageLoadingListener {
    final MovieDetailActivity activity;

    BitmapShareLoadingListener(MovieDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            LogUtil.info("cinemaapp_MovieDetailActivity", "get the bitmap and share it");
            this.activity.shareHelper.shareImage(loadedImage, this.activity.filmName, this.activity.filmName, "");
        }
        this.activity.shareItem.setVisibility(View.GONE);
        this.activity.findViewById(R.id.share_progress).setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load takes the same path with a null bitmap, so nothing is shared but the share
        // controls are still reset.
        onLoadingComplete(imageUri, view, null);
    }
}
