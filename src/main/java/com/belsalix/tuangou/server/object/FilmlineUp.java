/*
 * Mutable pair of count strings; the setters let code replace either count without touching the
 * other.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * Like and dislike counts of a film, as strings.
 */
public class FilmlineUp implements Serializable {
	private String good;
	private String bad;

	public String getBad() {
		return bad;
	}

	public String getGood() {
		return good;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public void setGood(String good) {
		this.good = good;
	}

}
