/*
 * Subclass of the org.json JSONObject that also keeps pageName, cinemaIDs and processTime in
 * ordinary fields. The fields can be filled by a constructor or by setters, and toJson later
 * copies them into the object's own JSON entries.
 */
package com.belsalix.tuangou.server.object.requestob;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData extends JSONObject{
	private String pageName;
	private String cinemaIDs;
	/**
	 * A primitive long, so it reads 0 when no constructor or setter has assigned it.
	 */
	private long processTime;

	public UserData(){
		
	}
	public UserData(String pageName, String cinemaIDs) {
		this.pageName = pageName;
		this.cinemaIDs = cinemaIDs;
	}

	public UserData(String pageName, String cinemaIDs, long processTime) {
		this.pageName = pageName;
		this.cinemaIDs = cinemaIDs;
		this.processTime = processTime;
	}

	public String getCinemaIDs() {
		return cinemaIDs;
	}
	public String getPageName() {
		return pageName;
	}
	public long getProcessTime() {
		return processTime;
	}
	
	public void setCinemaIDs(String cinemaIDs) {
		this.cinemaIDs = cinemaIDs;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public void setProcessTime(long processTime) {
		this.processTime = processTime;
	}
	/**
	 * Writes the three fields into this object under the keys pageName, cinemaIDs and processTime
	 * and returns this rather than a new object. Calling it again overwrites those keys with the
	 * current field values, and org.json removes a key when the value put is null.
	 */
	public JSONObject toJson() {
		try {
			put("pageName",getPageName());
			put("cinemaIDs",getCinemaIDs());
			put("processTime",getProcessTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
}
