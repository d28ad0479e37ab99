/*
 * Holds the two address strings for one still, a large and a small version; they are set
 * independently, so either may be null while the other is filled.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class FilmPicture implements Serializable {
	
	private String bigPictureAddress;//大图片地址
	
	private String pictureAddress;//小图片地址

	public String getBigPictureAddress() {
		return bigPictureAddress;
	}

	public String getPictureAddress() {
		return pictureAddress;
	}

	public void setBigPictureAddress(String bigPictureAddress) {
		this.bigPictureAddress = bigPictureAddress;
	}

	public void setPictureAddress(String pictureAddress) {
		this.pictureAddress = pictureAddress;
	}

	
	
	
	
}
