/*
 * Read-only Serializable holder of one number string.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One phone number of a cinema.
 */
public class Phone implements Serializable {
	private String no;

	public String getNo() {
		return no;
	}

}
