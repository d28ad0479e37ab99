/*
 * Serializable name holder with a getter only; nothing in this class sets name.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * One actor of a film.
 */
public class Actor implements Serializable {
	private String name;

	public String getName() {
		return name;
	}

}
