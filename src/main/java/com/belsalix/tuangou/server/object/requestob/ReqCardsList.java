/*
 * Write-only holder of one card entry: type and content are set through setters and stay null
 * until then.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;

/**
 * One card of a card check request, typed and encrypted as in PostBelsalixKa.
 */
public class ReqCardsList implements Serializable {
	private String type;
	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

}
