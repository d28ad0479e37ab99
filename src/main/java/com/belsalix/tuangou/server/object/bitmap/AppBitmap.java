package com.belsalix.tuangou.server.object.bitmap;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppBitmap implements Serializable {
	/**
	 * Only the reference is stored, so setting it never copies the pixels. Bitmap is not
	 * Serializable: a serialized copy has none.
	 */
	private transient Bitmap bitmap;
	private String img;
	/**
	 * isclear is a raw string. Its values are not interpreted here.
	 */
	private String isclear;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImg() {
		return img;
	}

	public String getIsclear() {
		return isclear;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsclear(String isclear) {
		this.isclear = isclear;
	}

}
