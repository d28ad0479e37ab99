/*
 * Ties one film ID to its list of SecretaryFortellList showings, storing and returning both
 * exactly as given, with null until each setter runs.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class FilterCinema implements Serializable{
	
	private String filmID;//影片ID
	
	private List<SecretaryFortellList> fortellList;//场次的列表

	public String getFilmID() {
		return filmID;
	}

	public List<SecretaryFortellList> getFortellList() {
		return fortellList;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setFortellList(List<SecretaryFortellList> fortellList) {
		this.fortellList = fortellList;
	}

	
	
}
