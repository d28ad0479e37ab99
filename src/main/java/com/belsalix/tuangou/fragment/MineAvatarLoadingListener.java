/*
 * Completes avatar loads from the image loader for the mine page. After the base handling, a
 * loaded bitmap is faded in over 500 ms. If the page has set loginRedirected, the image view is
 * cleared instead, so no avatar shows after logout. A null bitmap changes nothing here.
 */
package com.belsalix.tuangou.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像加载监听器
 *
 */
final class MineAvatarLoadingListener extends SimpleImageLoadingListener {
    /**
     * 头像加载监听器
     *
     * @param minePage 所属页面
     */
    MineAvatarLoadingListener(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
     */
    @Override
    public final void onLoadingComplete(final String imageUri,
            final View view, final Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        if (loadedImage != null) {
            // The cast requires the loader to have been given an ImageView.
            ImageView imageView = (ImageView) view;
            if (page.loginRedirected) {
                // 如果请求被取消了，就放弃
                imageView.setImageBitmap(null);
            } else {
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }
}
