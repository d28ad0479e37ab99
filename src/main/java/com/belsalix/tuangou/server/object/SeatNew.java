/*
 * Models a hall seat-map response: cinema, show and hall identifiers, a result string, hall width
 * and height as strings, and the seats as a list of SeatInfo. Every field carries @Expose, so an
 * Expose-filtering Gson fills all of them and then applies the same filter inside each nested
 * SeatInfo.
 */
package com.belsalix.tuangou.server.object;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SeatNew {
	@Expose
	private String cinemaId;
	@Expose
	private String foretellId;
	@Expose
	private String hallId;
	@Expose
	private String hallName;
	@Expose
	private String height;
	@Expose
	private String result;
	/**
	 * Stays null when the response has no seat list, so callers must check it before iterating.
	 */
	@Expose
	private List<SeatInfo> seatList;
	@Expose
	private String width;

	public String getCinemaId() {
		return cinemaId;
	}

	public String getForetellId() {
		return foretellId;
	}

	public String getHallId() {
		return hallId;
	}

	public String getHallName() {
		return hallName;
	}

	public String getHeight() {
		return height;
	}

	public String getResult() {
		return result;
	}

	public List<SeatInfo> getSeatList() {
		return seatList;
	}

	public String getWidth() {
		return width;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSeatList(List<SeatInfo> seatList) {
		this.seatList = seatList;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
