/*
 * Bundles a foretellId, a ticket type and a list of SeatDesc seats as one Serializable object.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class TicketInfo implements Serializable {

	private String foretellId;// ID
	private String ticketType;// 票类型
	/**
	 * Serializing this object also serializes the list, so both the list implementation and every
	 * SeatDesc in it must be serializable.
	 */
	private List<SeatDesc> seatList;// 座位列表

	public String getForetellId() {
		return foretellId;
	}

	public List<SeatDesc> getSeatList() {
		return seatList;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setForetellId(String foretellId) {
		this.foretellId = foretellId;
	}

	public void setSeatList(List<SeatDesc> seatList) {
		this.seatList = seatList;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

}
