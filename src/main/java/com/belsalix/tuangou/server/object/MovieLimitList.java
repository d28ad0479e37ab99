/*
 * Wraps a single movie ID string with a getter and setter.
 */
package com.belsalix.tuangou.server.object;

public class MovieLimitList {

	private String movieID;

	public String getMovieID() {
		return movieID;
	}

	public void setMovieID(String movieID) {
		this.movieID = movieID;
	}
}
