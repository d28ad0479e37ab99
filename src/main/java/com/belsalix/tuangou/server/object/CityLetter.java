/*
 * Groups a list of letter strings with a list of City entries. The two lists are set and read
 * independently, and nothing links a letter to its cities or keeps the list sizes in step.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class CityLetter implements Serializable{

	private List<String> letters;
	private List<City> cities;    
	public List<City> getCities() {
		return cities;
	}
	public List<String> getLetters() {
		return letters;
	}
	public void setCities(List<City> cities) {
		this.cities = cities;
	}
	public void setLetters(List<String> letters) {
		this.letters = letters;
	}
	
	

}
