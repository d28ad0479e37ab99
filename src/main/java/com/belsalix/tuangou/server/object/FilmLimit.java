/*
 * Groups a list of FilmId entries with flag and status strings; the list getter returns the stored
 * reference, and all three values are null until their setters run.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class FilmLimit {
	 
	private List<FilmId> filmIDs;
	
	private String flag;
	
	private String status;

	public List<FilmId> getFilmIDs() {
		return filmIDs;
	}

	public String getFlag() {
		return flag;
	}

	public String getStatus() {
		return status;
	}

	public void setFilmIDs(List<FilmId> filmIDs) {
		this.filmIDs = filmIDs;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
}
