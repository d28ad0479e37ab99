package com.belsalix.tuangou.server.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image save listener, after loading, save image in local cache.
 */
public final class ImageSaveListener extends SimpleImageLoadingListener {
	/**
	 * Set by loadBgPic before each load and read later by ImageSaveThread, so both must be set
	 * before loadImage starts.
	 */
	Context context;
	Handler handler;
	
	final ImageLoadTask owner;
	
	/**
	 * ImageSaveListener.
	 * @param owner ImageLoadTask
	 */
	public ImageSaveListener(ImageLoadTask owner) {
		super();
		this.owner = owner;
	}

	/**
	 * @param context the context to set
	 */
	public final void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * @param handler the handler to set
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
	 */
	@Override
    public final void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
		// A decoded bitmap is saved off the UI thread, which sends what 0 when done. A null bitmap
		// sends what 1 at once.
		if(loadedImage != null){
			 new ImageSaveThread(this, imageUrl, loadedImage).start();
		} else {
			handler.sendEmptyMessage(1);
		}
    }

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener#onLoadingFailed(java.lang.String, android.view.View, com.nostra13.universalimageloader.core.assist.FailReason)
	 */
	@Override
    public final void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
		// A failed download or decode sends what 1 at once.
		handler.sendEmptyMessage(1);
    }
}
