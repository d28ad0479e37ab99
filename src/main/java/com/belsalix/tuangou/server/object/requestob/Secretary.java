/*
 * Serializable holder for a query made of channel, client and film ids, a list of cinema ids and a
 * begin and end time. All values pass through plain accessors unchanged and start null.
 */
package com.belsalix.tuangou.server.object.requestob;

import java.io.Serializable;
import java.util.List;

public class Secretary implements Serializable{
	private String channelID;
	/**
	 * Unlike the cinemaIDs field in UserData, which is one string, this is a list, stored by
	 * reference to the caller's list.
	 */
	private List<String> cinemaIDs;
	private String clientID;
	private String filmID;
    /**
     * Both times are plain strings; nothing checks their format or that timeBegin precedes
     * timeEnd.
     */
    private String timeBegin;
    private String timeEnd;
	public String getChannelID() {
		return channelID;
	}
	public List<String> getCinemaIDs() {
		return cinemaIDs;
	}
	public String getClientID() {
		return clientID;
	}
	public String getFilmID() {
		return filmID;
	}
	public String getTimeBegin() {
		return timeBegin;
	}
	public String getTimeEnd() {
		return timeEnd;
	}
	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	public void setCinemaIDs(List<String> cinemaIDs) {
		this.cinemaIDs = cinemaIDs;
	}
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	public void setTimeBegin(String timeBegin) {
		this.timeBegin = timeBegin;
	}
	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}
	
    
}
