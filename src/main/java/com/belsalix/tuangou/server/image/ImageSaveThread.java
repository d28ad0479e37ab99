/*
 * Saves a downloaded bitmap and a blurred copy to files named after the image URL, then posts what
 * 0, with that name under imgname, to the listener's handler.
 */
package com.belsalix.tuangou.server.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.util.BitmapUtil;

final class ImageSaveThread extends Thread {
	private final String imageUrl;
	private final Bitmap bitmap;
	
	final ImageSaveListener owner;
	
	ImageSaveThread(ImageSaveListener owner, String imageUrl, Bitmap bitmap) {
		super();
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		ImageUtil imageUtil = new ImageUtil();
		String imgname = null;
		// The base name is the last path segment without its extension, e.g. a/b/poster.jpg gives
		// poster. If that segment has no dot, it is used whole.
		int slashIndex = imageUrl.lastIndexOf("/");
		imgname = imageUrl.substring(slashIndex + 1, imageUrl.length());
		int dotIndex = imgname.lastIndexOf(".");
		if (dotIndex >= 0) {
			imgname = imgname.substring(0, dotIndex);
		}
		imageUtil.saveToFiles(owner.context, bitmap, imgname);
		bundle.putString("imgname", imgname);
		// Blurring must come before the recycle below, because a recycled bitmap's pixels can no
		// longer be read.
		Bitmap fuzzyBitmap = BitmapUtil.blur(bitmap);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// The blurred copy is saved as fuzzy_ plus the base name, e.g. fuzzy_poster.
		imageUtil.saveToFiles(owner.context, fuzzyBitmap, "fuzzy_" + imgname);
		if(fuzzyBitmap != null && !fuzzyBitmap.isRecycled()) {
			fuzzyBitmap.recycle();
		}
		
		// LoadCallbackHandler treats what 0 as success and reads the name from the bundle.
		msg.what = 0;
		msg.setData(bundle);
		owner.handler.sendMessage(msg);
	}
}
