/*
 * Holds one share request parsed from a page's JSON and passes its parts to the sharing code
 * through getters. Only type can be changed after parsing, through setType; the other fields have
 * no setters and keep what parsing gave them.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * Share request sent by a web page (JSON). type is "url" for a web page share, otherwise
 * an image share; target is where it is shared to.
 */
public class WxShareObject implements Serializable {
	private String type;
	private String title;
	private String description;
	private String url;
	private String mediaTagName;
	private String target;

	public String getDescription() {
		return description;
	}

	public String getMediaTagName() {
		return mediaTagName;
	}

	public String getTarget() {
		return target;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setType(String type) {
		this.type = type;
	}

}
