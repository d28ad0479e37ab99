/*
 * Turns save messages into callback calls on the thread whose Looper it was created on. The bitmap
 * passed on is null in each case, so callers get at most an image name.
 */
package com.belsalix.tuangou.server.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * A call back for load callback.
 */
final class LoadCallbackHandler extends Handler {
	/**
	 * callback.
	 */
	private final ImageLoadCallback callback;
	
	/**
	 * owner.
	 */
	final ImageLoadTask owner;
	
	/**
	 * LoadCallbackHandler.
	 * @param owner ImageLoadTask
	 * @param callback ImageLoadCallback
	 */
	LoadCallbackHandler(ImageLoadTask owner, ImageLoadCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		Bitmap bitmap = null;
		String imageName = null;
		switch (msg.what) {
		case 0: {//保存图片成功
			// Reads the name put by ImageSaveThread; getSerializable returns the stored String.
			Bundle bundle = msg.getData();
			imageName = (String) bundle.getSerializable("imgname");
			callback.onImageLoaded(bitmap, imageName);
			break;
		}
		// Load failure or a null bitmap: both arguments stay null.
		case 1: {
			callback.onImageLoaded(bitmap, imageName);
			break;
		}
		default:
			break;
		}
	}
}
