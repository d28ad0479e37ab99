/*
 * Wraps the card's allowed film IDs; the getter returns the held list itself, which may be null.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * Films a card is limited to: the film ids.
 */
public class MovieLImit implements Serializable {
	private List<String> movieID;

	public List<String> getMovieID() {
		return movieID;
	}

}
