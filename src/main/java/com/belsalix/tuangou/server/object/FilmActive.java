/*
 * Read-only Serializable record of four strings with getters only; nothing in it reads openType or
 * checks the URLs.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * An activity shown on a film's page: title, picture and the link it opens
 * (openType tells how).
 */
public class FilmActive implements Serializable {
	private String title;
	private String url;
	private String picUrl;
	private String openType;

	public String getOpenType() {
		return openType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
